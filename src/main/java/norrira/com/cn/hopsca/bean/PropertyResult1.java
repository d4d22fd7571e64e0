/*
 * Describes a second form of a property repair record that Simple XML can fill from a reply, with
 * every value kept as a string. Every field is optional, so an element missing from the XML leaves
 * that field null instead of failing the read. There is no @Root on the class, so the caller picks
 * the root element when it reads it.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class PropertyResult1 implements Serializable{


	/**
	 * 小区房产报修信息1
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * With no name given, Simple uses the field name as the element name, so this field expects an
	 * element spelled exactly UserName.
	 */
	@Element(required = false)
	private String UserName;
	@Element(required = false)
	private String logtime;
	@Element(required = false)
	private String UserId;
	@Element(required = false)
	private String phone;
	/**
	 * Element names are case-sensitive, so this field matches an element named Addr and not addr,
	 * although PropertyResult spells its own field addr.
	 */
	@Element(required = false)
	private String Addr;
	@Element(required = false)
	private String SendAdminId;
	@Element(required = false)
	private String SendAdminName;
	@Element(required = false)
	private String RepairAdminId;
	@Element(required = false)
	private String RepairAdminName;
	@Element(required = false)
	private String content;
	@Element(required = false)
	private String picurl;
	/**
	 * Capitalised like Addr, so the element must be named State for this field to be filled.
	 */
	@Element(required = false)
	private String State;
	@Element(required = false)
	private String categoname;
	@Element(required = false)
	private String InfoId;
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddr() {
		return Addr;
	}
	public void setAddr(String addr) {
		Addr = addr;
	}
	public String getSendAdminId() {
		return SendAdminId;
	}
	public void setSendAdminId(String sendAdminId) {
		SendAdminId = sendAdminId;
	}
	public String getSendAdminName() {
		return SendAdminName;
	}
	public void setSendAdminName(String sendAdminName) {
		SendAdminName = sendAdminName;
	}
	public String getRepairAdminId() {
		return RepairAdminId;
	}
	public void setRepairAdminId(String repairAdminId) {
		RepairAdminId = repairAdminId;
	}
	public String getRepairAdminName() {
		return RepairAdminName;
	}
	public void setRepairAdminName(String repairAdminName) {
		RepairAdminName = repairAdminName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getCategoname() {
		return categoname;
	}
	public void setCategoname(String categoname) {
		this.categoname = categoname;
	}
	public String getInfoId() {
		return InfoId;
	}
	public void setInfoId(String infoId) {
		InfoId = infoId;
	}
	/**
	 * Static, so it is not read through an instance and does not show up as an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


}
