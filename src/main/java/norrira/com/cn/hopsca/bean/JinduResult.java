/*
 * Holds one progress record for a service request, filled in one step by its constructor and then
 * read or adjusted through getters and setters. It has no XML annotations, so code builds it
 * directly rather than the Simple framework. Every field is a String and none is checked, so null
 * or empty values pass through unchanged.
 */
package norrira.com.cn.hopsca.bean;

public class JinduResult {
	/**服务请求时间*/
	private String logtime;
	/**用户编号**/
	private String UserId;
	/**用户姓名**/
	private String UserName;
	/**电话**/
	private String phone;//手机号 String类型 phone //
	
	/**
	 * Set only from the constructor's addr argument or through setAddr; nothing derives it from
	 * other fields.
	 */
	private String Addr;
 
	/**派单员编号**/
	private String SendAdminId; 	//派单员编号 String类型 SendAdminId //	
	/**派单员姓名*/
	private String SendAdminName; //派单员姓名 String类型 SendAdminName	
	/**维修工编号*/
	private String RepairAdminId;//维修工编号 String类型 RepairAdminId	
	/**维修工姓名**/
	private String RepairAdminName;//维修工姓名 String类型 RepairAdminName	
	/**服务状态***/
	private String content;//服务状态 String类型 content
	/**图片地址*/
	private String picurl1;//图片地址 String类型 picurl
	/**
	 * Second and third picture addresses, filled positionally by the constructor right after
	 * picurl1.
	 */
	private String picurl2;
	private String picurl3;
	private String State;
	private String categoname;
	private String YN;//服务状态接口是否成功（成功:true、失败:false） String类型  YN	
	private String Msg;//服务状态接口成功标记（成功:Successful.、失败:[异常信息]） String类型  Msg
	
	private String InfoId;//报修id	
	public String getYN() {
		return YN;
	}
	public void setYN(String yN) {
		YN = yN;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	/**
	 * Takes all eighteen fields positionally, with yN and msg first and infoid last. Because this
	 * is the only constructor, no instance can exist without all eighteen values. Every parameter
	 * is a String, so swapping two neighbours such as sendAdminId and sendAdminName compiles
	 * silently; callers must keep this exact order. The assignments below run in a different order
	 * from the parameters, which is harmless because each one copies a single argument into its
	 * own field.
	 */
	public JinduResult(String yN, String msg, String logtime, String userId,
			String userName, String phone, String addr, String sendAdminId,
			String sendAdminName, String repairAdminId,
			String repairAdminName, String content, String picurl1,
			String picurl2, String picurl3, String state, String categoname,String infoid) {
		// Explicit call to Object's constructor; it adds nothing beyond the implicit one.
		super();
		this.logtime = logtime;
		UserId = userId;
		UserName = userName;
		this.phone = phone;
		SendAdminId = sendAdminId;
		SendAdminName = sendAdminName;
		this.content = content;
		State = state;
		this.categoname = categoname;
		Addr = addr;
		this.picurl1 = picurl1;
		this.picurl2 = picurl2;
		this.picurl3 = picurl3;
		YN = yN;
		Msg = msg;
		RepairAdminId = repairAdminId;
		RepairAdminName = repairAdminName;
		// infoid is the only parameter not in camel case; it lands in InfoId, which getInfoId
		// returns.
		InfoId = infoid;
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
	public String getPicurl1() {
		return picurl1;
	}
	public void setPicurl1(String picurl1) {
		this.picurl1 = picurl1;
	}
	public String getPicurl2() {
		return picurl2;
	}
	public void setPicurl2(String picurl2) {
		this.picurl2 = picurl2;
	}
	public String getPicurl3() {
		return picurl3;
	}
	public void setPicurl3(String picurl3) {
		this.picurl3 = picurl3;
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
	
	
}
