/*
 * Carries the state of one parked vehicle as read from XML by Simple: lot and plate details, a
 * parkState code, the other party's id and name, space number, duration, fee, auto-pay state, a
 * message and a list of ImageInfo photos. The class applies no rules of its own. parkState is a
 * plain string that readers match against the codes listed beside it.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ZntcStayInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Element(required = false)
	private String parkName;//停车场名称
	@Element(required = false)
	private String plateNo;//车牌号
	@Element(required = false)
	private String plateColor;//车牌颜色
	/**
	 * Match parkState exactly, case included, since the codes are lowercase words such as fixstay
	 * and gostay. A null from a missing element matches none of them.
	 */
	@Element(required = false)
	private String parkState;//车位状态   fixstay:正式预约   gostay：准备预约  temporary ： 温馨提示(只显示msg提示的内容) other：跳转页面(显示代他人缴费页面)  pay: 跳转支付页面  nopark温馨提示无停车数据   empty 代表车辆已经入停车场，如用户只缴纳了当前入停车场时间前的停车需要提示此字段  mattpark 温馨提示,不属于本停车场
	@Element(required = false)
	private String otherParkId;//他人ID
	@Element(required = false)
	private String otherParkName;//他人名称
	@Element(required = false)
	private String spaceNum;//车位编号
	@Element(required = false)
	private String payRole;//代付权限  0：无权限  1：有权限
	/**
	 * parkLength and arAmt arrive as preformatted text. Parse arAmt before using it as an amount,
	 * because no numeric type is kept.
	 */
	@Element(required = false)
	private String parkLength;//停车时长
	@Element(required = false)
	private String arAmt;//停车费用
	@Element(required = false)
	private String state;//是否为自动缴费 0：否  1：是
	@Element(required = false)
	private String msg;//消息提示
	/**
	 * The photo list starts empty, so a newly constructed instance returns an empty list rather
	 * than null until setPictUrl replaces it. Simple fills it from the element list, with
	 * ImageInfo as the entry type.
	 */
	@ElementList(required = false, type = ImageInfo.class)
	private List<ImageInfo> pictUrl = new ArrayList<ImageInfo>();//车辆照片
	
	public String getParkName() {
		return parkName;
	}
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public String getPlateNo() {
		return plateNo;
	}
	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}
	public String getPlateColor() {
		return plateColor;
	}
	public void setPlateColor(String plateColor) {
		this.plateColor = plateColor;
	}
	public String getParkState() {
		return parkState;
	}
	public void setParkState(String parkState) {
		this.parkState = parkState;
	}
	public String getOtherParkId() {
		return otherParkId;
	}
	public void setOtherParkId(String otherParkId) {
		this.otherParkId = otherParkId;
	}
	public String getOtherParkName() {
		return otherParkName;
	}
	public void setOtherParkName(String otherParkName) {
		this.otherParkName = otherParkName;
	}
	public String getSpaceNum() {
		return spaceNum;
	}
	public void setSpaceNum(String spaceNum) {
		this.spaceNum = spaceNum;
	}
	public String getPayRole() {
		return payRole;
	}
	public void setPayRole(String payRole) {
		this.payRole = payRole;
	}
	public String getParkLength() {
		return parkLength;
	}
	public void setParkLength(String parkLength) {
		this.parkLength = parkLength;
	}
	public String getArAmt() {
		return arAmt;
	}
	public void setArAmt(String arAmt) {
		this.arAmt = arAmt;
	}
	
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<ImageInfo> getPictUrl() {
		return pictUrl;
	}
	public void setPictUrl(List<ImageInfo> pictUrl) {
		this.pictUrl = pictUrl;
	}
	/**
	 * Returns the fixed serial version used when this class and its ImageInfo list are serialised.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
