/*
 * Maps one hot topic entry from an XML reply, as the class comment marks it, onto string fields
 * that Simple XML fills by field name. Each element is optional, so a missing one leaves its field
 * null. The fields cover the topic text, its author, up to three pictures, and counts and per-user
 * flags that arrive as strings and are never parsed here. Instances are Serializable with a fixed
 * version number.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*热门话题*/
@Root
public class RmhtInfo implements Serializable {

	/**
	 * Fixed at 1, so older serialized copies stay readable for as long as this value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Element names follow the field names exactly, so this field matches an element called
	 * TopicId, not topicId.
	 */
	@Element(required = false)
	private String TopicId;
	@Element(required = false)
	private String AddTopicId;
	@Element(required = false)
	private String UserId;
	@Element(required = false)
	private String subject;
	@Element(required = false)
	private String submitdate;
	/**
	 * Held as text, so a caller that wants a number must parse it and deal with a null or
	 * non-numeric value itself.
	 */
	@Element(required = false)
	private String likenum;
	/**
	 * XML names are case-sensitive, so this replynum and the ReplyNum field further down are
	 * separate elements and may hold different values.
	 */
	@Element(required = false)
	private String replynum;
	@Element(required = false)
	private String phonenum;
	@Element(required = false)
	private String username;
	@Element(required = false)
	private String usermom;
	@Element(required = false)
	private String content;
	@Element(required = false)
	private String headpicurl;
	/**
	 * There are exactly three fixed picture slots, so a fourth picture sent by the server has no
	 * field to go into.
	 */
	@Element(required = false)
	private String picurl1;
	@Element(required = false)
	private String picurl2;
	@Element(required = false)
	private String picurl3;
	@Element(required = false)
	private String isno;
	@Element(required = false)
	private String AttentionNum;
	@Element(required = false)
	private String FlagMyAttention;
	@Element(required = false)
	private String ZanNum;
	@Element(required = false)
	private String FlagMyZan;
	/**
	 * Distinct from replynum above because the element names differ in case; each getter returns
	 * only its own field.
	 */
	@Element(required = false)
	private String ReplyNum;
	@Element(required = false)
	private String FlagMyReply;


	public String getTopicId() {
		return TopicId;
	}
	public void setTopicId(String topicId) {
		TopicId = topicId;
	}
	public String getAddTopicId() {
		return AddTopicId;
	}
	public void setAddTopicId(String addTopicId) {
		AddTopicId = addTopicId;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	/**
	 * Static and returns the constant above, so it reports the serialization version without
	 * needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getSubmitdate() {
		return submitdate;
	}
	public void setSubmitdate(String submitdate) {
		this.submitdate = submitdate;
	}
	public String getLikenum() {
		return likenum;
	}
	public void setLikenum(String likenum) {
		this.likenum = likenum;
	}
	public String getReplynum() {
		return replynum;
	}
	public void setReplynum(String replynum) {
		this.replynum = replynum;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsermom() {
		return usermom;
	}
	public void setUsermom(String usermom) {
		this.usermom = usermom;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getHeadpicurl() {
		return headpicurl;
	}
	public void setHeadpicurl(String headpicurl) {
		this.headpicurl = headpicurl;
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
	public String getIsno() {
		return isno;
	}
	public void setIsno(String isno) {
		this.isno = isno;
	}
	public String getAttentionNum() {
		return AttentionNum;
	}
	public void setAttentionNum(String attentionNum) {
		AttentionNum = attentionNum;
	}
	public String getFlagMyAttention() {
		return FlagMyAttention;
	}
	public void setFlagMyAttention(String flagMyAttention) {
		FlagMyAttention = flagMyAttention;
	}
	public String getZanNum() {
		return ZanNum;
	}
	public void setZanNum(String zanNum) {
		ZanNum = zanNum;
	}
	public String getFlagMyZan() {
		return FlagMyZan;
	}
	public void setFlagMyZan(String flagMyZan) {
		FlagMyZan = flagMyZan;
	}
	public String getReplyNum() {
		return ReplyNum;
	}
	public void setReplyNum(String replyNum) {
		ReplyNum = replyNum;
	}
	public String getFlagMyReply() {
		return FlagMyReply;
	}
	public void setFlagMyReply(String flagMyReply) {
		FlagMyReply = flagMyReply;
	}


}
