/*
 * Notice entry bound from XML: an id, a title, content, a send time and a read flag, all strings.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 用户通知，FlagRead 为 Y 时已读
 */
@Root
public class TzzxInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Capitalised field names are also the element names Simple XML looks for; for example,
	 * NoticeId must appear as <NoticeId>.
	 */
	@Element(required = false)
	private String NoticeId;
	@Element(required = false)
	private String Title;
	@Element(required = false)
	private String Content;
	@Element(required = false)
	private String SendTime;
	/**
	 * A text flag. Check it with "Y".equals(FlagRead), so that a null flag from an absent element
	 * counts as unread.
	 */
	@Element(required = false)
	private String FlagRead;

	public String getNoticeId() {
		return NoticeId;
	}

	public void setNoticeId(String NoticeId) {
		this.NoticeId = NoticeId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getSendTime() {
		return SendTime;
	}

	public void setSendTime(String SendTime) {
		this.SendTime = SendTime;
	}

	public String getFlagRead() {
		return FlagRead;
	}

	public void setFlagRead(String FlagRead) {
		this.FlagRead = FlagRead;
	}
}
