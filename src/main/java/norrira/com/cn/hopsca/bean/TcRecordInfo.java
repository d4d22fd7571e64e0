/*
 * Represents one parking stay record, read from XML by Simple with every element optional. Ids,
 * amounts and times all remain strings, so any arithmetic or date handling has to be done by the
 * caller. The class is not Serializable.
 */
package norrira.com.cn.hopsca.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class TcRecordInfo {
	
	/**
	 * The argument required=false lets a record with no parkId element still load, leaving this
	 * field null.
	 */
	@Element(required=false)
	private String parkId;//停车场ID
	/**
	 * The stay id is held separately from the park id, so one park can appear in many records.
	 */
	@Element(required=false)
	private String stayId;//ID号
	@Element(required=false)
	private String parkName;//停车场名称
	@Element(required=false)
	private String parkAddr;//停车场地址
	@Element(required=false)
	private String carModel;//车牌组成
	@Element(required=false)
	private String plateNo;//车牌号
	@Element(required=false)
	private String payState;//缴费状态
	/**
	 * A string amount; before adding up several records, each value must be parsed and null must
	 * be handled.
	 */
	@Element(required=false)
	private String payAmount;//缴费金额
	/**
	 * The time format is whatever the server sends, because nothing here parses or checks it.
	 */
	@Element(required=false)
	private String inTime;//入库时间
	/**
	 * Kept as text as well, so finding the duration in minutes depends on the format the reply
	 * uses.
	 */
	@Element(required=false)
	private String stayTime;//停留时间
	
	public String getParkId() {
		return parkId;
	}
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	public String getParkName() {
		return parkName;
	}
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public String getCarModel() {
		return carModel;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public String getPayState() {
		return payState;
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}
	public String getInTime() {
		return inTime;
	}
	public void setInTime(String inTime) {
		this.inTime = inTime;
	}
	public String getStayTime() {
		return stayTime;
	}
	public void setStayTime(String stayTime) {
		this.stayTime = stayTime;
	}
	public String getStayId() {
		return stayId;
	}
	public void setStayId(String stayId) {
		this.stayId = stayId;
	}
	public String getPlateNo() {
		return plateNo;
	}
	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}
	public String getParkAddr() {
		return parkAddr;
	}
	public void setParkAddr(String parkAddr) {
		this.parkAddr = parkAddr;
	}

}
