/*
 * Describes one parking lot as returned in XML and bound by Simple: id, name, distance, address,
 * total and free space counts, payment capabilities, coordinates and lot type. Every value, the
 * numeric ones included, is held as an optional string and never parsed here.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ZntcInfoResult  implements Serializable{

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String parkId;//停车场ID
	@Element(required = false)
	private String parkName;//停车场名称
	@Element(required = false)
	private String distance;//停车场距离
	@Element(required = false)
	private String addr;//地址
	/**
	 * totalNum and spaceNum are strings, so parse them before comparing. As text "35" sorts after
	 * "120", even though 35 free spaces is fewer than 120 total.
	 */
	@Element(required = false)
	private String totalNum;//总车位数
	@Element(required = false)
	private String spaceNum;//剩余车位数
	/**
	 * autopay and payRole hold codes as text. A missing element leaves null, which equals neither
	 * "0" nor "1".
	 */
	@Element(required = false)
	private String autopay;//是否支持自动缴费 0：否  1：支持
	@Element(required = false)
	private String payRole;//是否支持支持代缴 0：否  1：支持
	/**
	 * lng and lat must be parsed into numbers before any map or distance use, and a null or
	 * unparsable value has to be handled at that point.
	 */
	@Element(required = false)
	private String lng;//经度
	@Element(required = false)
	private String lat;//纬度
	@Element(required = false)
	private String parkType;//停车场类型 1：固定  2：临时
	
	public String getParkName() {
		return parkName;
	}
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	
	public String getParkType() {
		return parkType;
	}
	public void setParkType(String parkType) {
		this.parkType = parkType;
	}
	public String getAutopay() {
		return autopay;
	}
	public void setAutopay(String autopay) {
		this.autopay = autopay;
	}
	public String getPayRole() {
		return payRole;
	}
	public void setPayRole(String payRole) {
		this.payRole = payRole;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getParkId() {
		return parkId;
	}
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public String getSpaceNum() {
		return spaceNum;
	}
	public void setSpaceNum(String spaceNum) {
		this.spaceNum = spaceNum;
	}
	
	
}
