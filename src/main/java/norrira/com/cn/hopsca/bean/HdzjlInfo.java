/*
 * Carries the fields of one record as optional strings that Simple binds from XML elements named
 * like the fields. Plain getters and setters expose them, with no logic in between. Counts, times
 * and yes/no flags are all kept as raw text, so any parsing, comparison or arithmetic on them
 * happens in callers. Callers must also cope with null for any element the document omitted. Being
 * Serializable, an instance can be passed whole wherever Java serialization is used.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 活动相关信息类
 * 
 * 
 */
public class HdzjlInfo implements Serializable{
	
	/**
	 * Serialization version for this bean. Keep it fixed unless old serialized instances should be
	 * rejected.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 活动ID
	 */	
	@Element(required = false)
	private String EventCallId;
	/**
	 * 用户编号
	 */	
	@Element(required = false)
	private String UserId;
	/**
	 * 用户名称
	 */	
	@Element(required = false)
	private String UserName;
	/**
	 * 活动主题
	 */	
	@Element(required = false)
	private String Subject;
	/**
	 * 活动地点
	 */	
	@Element(required = false)
	private String Addr;
	/**
	 * 活动联系电话
	 */	
	@Element(required = false)
	private String ContactPhone;
	/**
	 * 活动内容
	 */	
	@Element(required = false)
	private String Content;	
	/**
	 * 活动开始时间
	 */	
	@Element(required = false)
	private String BeginTime;
	/**
	 * 活动结束时间
	 */	
	@Element(required = false)
	private String EndTime;
	/**
	 * 活动报名时间
	 */	
	@Element(required = false)
	private String RegTime;
	/**
	 * 活动参与人数上限
	 */	
	@Element(required = false)
	private String LimitNum;
	
	/**
	 * 活动参与人数
	 */	
	@Element(required = false)
	private String RegNum;
	/**
	 * 图片地址
	 */	
	@Element(required = false)
	private String picurl1;	
	/**
	 * The second and third picture fields repeat the first one's optional binding. Each is read
	 * from an element named exactly like the field, so a record carrying only picurl1 leaves these
	 * two null.
	 */
	@Element(required = false)
	private String picurl2;
	@Element(required = false)
	private String picurl3;
	
	/**
	 * 活动评论数
	 */	
	@Element(required = false)
	private String ReplyNum;
	/**
	 * 活动状态
	 */	
	@Element(required = false)
	private String State;
	/**
	 * 活动是否是自己
	 */
	@Element(required = false)
	private String FlagOwner;
	/**
	 * 是否超时
	 */
	@Element(required = false)
	private String FlagOverTime;
	/**
	 * 是否报名
	 */
	@Element(required = false)
	private String FlagReg;
	/**
	 * 是否结束
	 */
	@Element(required = false)
	private String FlagEnd;
	
	/**
	 * Optional element whose name is taken verbatim from the field, underscores and capitals
	 * included. Renaming the field would stop it from binding.
	 */
	@Element(required = false)
	private String TEMPDB_ID;

	public String getEventCallId() {
		return EventCallId;
	}



	public void setEventCallId(String eventCallId) {
		EventCallId = eventCallId;
	}



	public String getUserId() {
		return UserId;
	}



	public void setUserId(String userId) {
		UserId = userId;
	}



	public String getSubject() {
		return Subject;
	}



	public void setSubject(String subject) {
		Subject = subject;
	}



	public String getAddr() {
		return Addr;
	}



	public void setAddr(String addr) {
		Addr = addr;
	}



	public String getContactPhone() {
		return ContactPhone;
	}



	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}



	public String getContent() {
		return Content;
	}



	public void setContent(String content) {
		Content = content;
	}

	public String getBeginTime() {
		return BeginTime;
	}



	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}



	public String getEndTime() {
		return EndTime;
	}



	public void setEndTime(String endTime) {
		EndTime = endTime;
	}



	public String getRegTime() {
		return RegTime;
	}



	public void setRegTime(String regTime) {
		RegTime = regTime;
	}



	/**
	 * Returns the limit as raw text, or null when absent. A caller comparing it with getRegNum
	 * must parse both strings first, because as text "10" sorts before "9".
	 */
	public String getLimitNum() {
		return LimitNum;
	}



	public void setLimitNum(String limitNum) {
		LimitNum = limitNum;
	}
	
	public String getRegNum() {
		return RegNum;
	}



	public void setRegNum(String regNum) {
		RegNum = regNum;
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
	
	public String getReplyNum() {
		return ReplyNum;
	}



	public void setReplyNum(String replyNum) {
		ReplyNum = replyNum;
	}
	
	public String getFlagEnd() {
		return FlagEnd;
	}



	public void setFlagEnd(String flagEnd) {
		FlagEnd = flagEnd;
	}



	/**
	 * Flags come back as stored text, so callers test them by string comparison. A missing element
	 * yields null rather than any false-like value.
	 */
	public String getFlagOverTime() {
		return FlagOverTime;
	}



	public void setFlagOverTime(String flagOverTime) {
		FlagOverTime = flagOverTime;
	}



	public String getFlagOwner() {
		return FlagOwner;
	}



	public void setFlagOwner(String flagOwner) {
		FlagOwner = flagOwner;
	}



	public String getFlagReg() {
		return FlagReg;
	}



	public void setFlagReg(String flagReg) {
		FlagReg = flagReg;
	}



	/**
	 * Static helper returning the serialization constant; it touches no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getTEMPDB_ID() {
		return TEMPDB_ID;
	}

	public void setTEMPDB_ID(String tEMPDB_ID) {
		TEMPDB_ID = tEMPDB_ID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
	
}
