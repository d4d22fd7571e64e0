/*
 * One carousel ad read from XML: a picture URL, a link URL and text, each element optional so a
 * missing one leaves its field null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 轮播广告
 */
public class AdInfo implements Serializable {

	/**
	 * A fixed id keeps serialized copies readable when the class changes compatibly.
	 */
	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String picurl;
	@Element(required = false)
	private String url;
	@Element(required = false)
	private String content;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
