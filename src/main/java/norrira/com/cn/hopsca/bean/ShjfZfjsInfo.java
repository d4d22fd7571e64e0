/*
 * Payment introduction entry with a subject, content text and an image address, read from XML.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 支付介绍详情
 */
@Root
public class ShjfZfjsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String subject;// 标题
	@Element(required = false)
	private String content;// 内容
	/**
	 * An address string, not image data. It is null when the element is missing.
	 */
	@Element(required = false)
	private String imgurl;// 图片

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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
