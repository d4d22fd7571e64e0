/*
 * Holds one repair request's details read from XML: who reported what, where and when, the
 * assigned worker, the progress state, and the rating the reporter gave. All fields are optional
 * strings, so any element the reply omits stays null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 报修详情信息
 */
@Root
public class DetailsResults implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Simple XML takes each field's exact name, capitals included, as the element name. That is
	 * why UserName, Addr and State are capitalised while content and phone are not, and changing
	 * the case breaks parsing.
	 */
	@Element(required = false)
	private String UserName; // 报修人
	@Element(required = false)
	private String content; // 报修内容
	@Element(required = false)
	private String Addr; // 地址
	@Element(required = false)
	private String phone; // 电话
	@Element(required = false)
	private String memo; // 备注
	@Element(required = false)
	private String logtime; // 报修时间
	@Element(required = false)
	private String RepairAdminIdName; // 维修工姓名
	@Element(required = false)
	private String RepairAdminPhone; // 维修工电话
	/**
	 * The state codes stay text, so a comparison must use strings such as "3", not the int 3.
	 */
	@Element(required = false)
	private String State; // 1未处理 2处理中 3已处理 4已完成 5已取消
	/**
	 * The three rating fields are kept as raw text and never parsed into numbers.
	 */
	@Element(required = false)
	private String ResponseSpeed; // 响应速度
	@Element(required = false)
	private String ServiceAttitude; // 服务态度
	@Element(required = false)
	private String ServiceQuality; // 服务质量
	@Element(required = false)
	private String Commentcontent; // 评价内容
	@Element(required = false)
	private String Commentpicurl1; // 评价图片
	/**
	 * Up to three review pictures sit in separate fields, not a list, so each must be checked for
	 * null on its own.
	 */
	@Element(required = false)
	private String Commentpicurl2;
	@Element(required = false)
	private String Commentpicurl3;

	/**
	 * Each accessor reads or writes one field directly, with no checks or conversion.
	 */
	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String Addr) {
		this.Addr = Addr;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public String getRepairAdminIdName() {
		return RepairAdminIdName;
	}

	public void setRepairAdminIdName(String RepairAdminIdName) {
		this.RepairAdminIdName = RepairAdminIdName;
	}

	public String getRepairAdminPhone() {
		return RepairAdminPhone;
	}

	public void setRepairAdminPhone(String RepairAdminPhone) {
		this.RepairAdminPhone = RepairAdminPhone;
	}

	public String getState() {
		return State;
	}

	public void setState(String State) {
		this.State = State;
	}

	public String getResponseSpeed() {
		return ResponseSpeed;
	}

	public void setResponseSpeed(String ResponseSpeed) {
		this.ResponseSpeed = ResponseSpeed;
	}

	public String getServiceAttitude() {
		return ServiceAttitude;
	}

	public void setServiceAttitude(String ServiceAttitude) {
		this.ServiceAttitude = ServiceAttitude;
	}

	public String getServiceQuality() {
		return ServiceQuality;
	}

	public void setServiceQuality(String ServiceQuality) {
		this.ServiceQuality = ServiceQuality;
	}

	public String getCommentcontent() {
		return Commentcontent;
	}

	public void setCommentcontent(String Commentcontent) {
		this.Commentcontent = Commentcontent;
	}

	public String getCommentpicurl1() {
		return Commentpicurl1;
	}

	public void setCommentpicurl1(String Commentpicurl1) {
		this.Commentpicurl1 = Commentpicurl1;
	}

	public String getCommentpicurl2() {
		return Commentpicurl2;
	}

	public void setCommentpicurl2(String Commentpicurl2) {
		this.Commentpicurl2 = Commentpicurl2;
	}

	public String getCommentpicurl3() {
		return Commentpicurl3;
	}

	public void setCommentpicurl3(String Commentpicurl3) {
		this.Commentpicurl3 = Commentpicurl3;
	}
}
