/*
 * One list entry read by Simple XML with three optional strings, a subject, content and a picture
 * URL; any of them is null when its element is absent.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 业务须知
 */
@Root
public class WyfcInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String subject;// 标题
	@Element(required = false)
	private String content;// 内容
	@Element(required = false)
	private String picurl;// 图片

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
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
}
