/*
 * Holds one comment on an activity: the commenter's name, the text and the reply time, each
 * optional.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 活动的评论
 */
@Root
public class HdzjlPinglun implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * These capitalised field names are the exact element names, so lowercasing them breaks
	 * parsing.
	 */
	@Element(required = false)
	private String UserName;
	@Element(required = false)
	private String Content;
	/**
	 * The reply time is kept as a plain string and not parsed.
	 */
	@Element(required = false)
	private String ReplyTime;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getReplyTime() {
		return ReplyTime;
	}

	public void setReplyTime(String ReplyTime) {
		this.ReplyTime = ReplyTime;
	}
}
