/*
 * Holds one parking order read from XML by Simple: order and lot ids, plate, lot name, entry and
 * exit times, and the texts for the entrance and exit, all optional strings.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ZntcYqfkInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Element(required = false)
	private String orderId;//订单ID
	@Element(required = false)
	private String parkId;//停车场ID
	@Element(required = false)
	private String plateNo;//车牌号
	@Element(required = false)
	private String parkName;//停车场名称
	/**
	 * yintime and youttime are kept as text in whatever format the response uses. Parse both
	 * before computing a stay length, and expect youttime to be null when its element is absent.
	 */
	@Element(required = false)
	private String yintime;//驶入时间
	@Element(required = false)
	private String youttime;//驶离时间
	/**
	 * ledInfoIn and ledInfoOut are stored as received, with no length or content checks in this
	 * class.
	 */
	@Element(required = false)
	private String ledInfoIn;//入口内容
	@Element(required = false)
	private String ledInfoOut;//出口内容
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getParkId() {
		return parkId;
	}
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	public String getPlateNo() {
		return plateNo;
	}
	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}
	public String getParkName() {
		return parkName;
	}
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public String getYintime() {
		return yintime;
	}
	public void setYintime(String yintime) {
		this.yintime = yintime;
	}
	public String getYouttime() {
		return youttime;
	}
	public void setYouttime(String youttime) {
		this.youttime = youttime;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getLedInfoIn() {
		return ledInfoIn;
	}
	public void setLedInfoIn(String ledInfoIn) {
		this.ledInfoIn = ledInfoIn;
	}
	public String getLedInfoOut() {
		return ledInfoOut;
	}
	public void setLedInfoOut(String ledInfoOut) {
		this.ledInfoOut = ledInfoOut;
	}
	
}
