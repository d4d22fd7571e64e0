/*
 * Holds one vehicle record read from XML by Simple: plate number, payment and default flags,
 * brand, model, picture path, reminder time and a numeric id.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ZntcClglInfoResult implements Serializable{

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String plateNo;//车牌号
	/**
	 * autopay and ifdefault are flag strings compared as text. A missing element leaves them null,
	 * which matches none of the documented codes.
	 */
	@Element(required = false)
	private String autopay;//是否自动缴费
	@Element(required = false)//1：是自动缴费  2：否自动缴费
	private String ifdefault;//是否默认车牌 Y：是  N：否
	@Element(required = false)
	private String brandname;//品牌
	@Element(required = false)
	private String picurl;//图片路径
	/**
	 * remindtime is stored as received. The timing rule described beside it is not applied
	 * anywhere in this class.
	 */
	@Element(required = false)
	private String remindtime;//提醒时间  此时间往后如果还是在空车位（或者已空位但未挂驶离单的）超过1个小时了还未进入停车场 ，则短信通知
	@Element(required = false)
	private String modelname;//车型
	/**
	 * cid is the only int field. When its element is absent it stays 0, so callers cannot tell a
	 * missing id from an id of 0.
	 */
	@Element(required = false)
	private int cid;//车辆id
	public String getPlateNo() {
		return plateNo;
	}
	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}
	public String getAutopay() {
		return autopay;
	}
	public void setAutopay(String autopay) {
		this.autopay = autopay;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getRemindtime() {
		return remindtime;
	}
	public void setRemindtime(String remindtime) {
		this.remindtime = remindtime;
	}
	public String getIfdefault() {
		return ifdefault;
	}
	public void setIfdefault(String ifdefault) {
		this.ifdefault = ifdefault;
	}
	public String getModelname() {
		return modelname;
	}
	public void setModelname(String modelname) {
		this.modelname = modelname;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	
	
	
}
