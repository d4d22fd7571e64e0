/*
 * Holds one service record as twelve optional strings bound from XML by Simple, exposed through
 * getters and setters with no logic. It has a single picture field and carries neither a root
 * annotation nor the Serializable marker. Every value stays raw text, so callers interpret times
 * and states themselves, and any element missing from the document leaves its field null.
 */
package norrira.com.cn.hopsca.bean;

import org.simpleframework.xml.Element;

public class PropertyInfoResult {
	/**服务请求时间*/
	@Element(required = false)
	private String logtime;//服务请求时间 String类型 logtime//
	/**用户编号**/
	@Element(required = false)
	private String UserId;//用户编号 String类型 UserId
	/**用户姓名**/
	@Element(required = false)
	private String UserName;//用户姓名 String类型 UserName	
	/**电话**/
	@Element(required = false)
	private String phone;//手机号 String类型 phone //
	/**派单员编号**/
	@Element(required = false)
	private String SendAdminId;//派单员编号 String类型 SendAdminId //	
	/**派单员姓名*/
	@Element(required = false)
	private String SendAdminName;//派单员姓名 String类型 SendAdminName	
	/**维修工编号*/
	@Element(required = false)
	private String RepairAdminId;//维修工编号 String类型 RepairAdminId	 	
	/**维修工姓名**/
	@Element(required = false)
	private String RepairAdminName;//维修工姓名 String类型 RepairAdminName	
	/**服务状态***/
	@Element(required = false)
	private String content;//服务状态 String类型 content
	/**图片地址*/
	@Element(required = false)
	private String picurl;//图片地址 String类型 picurl
	/**
	 * State and categoname bind from elements named exactly State and categoname, keeping that
	 * mixed capitalisation.
	 */
	@Element(required = false)
	private String State;
	@Element(required = false)
	private String categoname;
	/**
	 * Returns the request time text as received; no date parsing or time zone handling happens
	 * here.
	 */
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
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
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
	/**
	 * Single picture address; the element must be named picurl, in lower case, to bind.
	 */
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

	
}
