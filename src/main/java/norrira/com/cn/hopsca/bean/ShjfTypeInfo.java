/*
 * Payment type entry with an id, a title and an icon address, read from XML.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 缴费类型
 */
@Root
public class ShjfTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * PayTypeId and PicUrl keep their capitals because Simple XML uses the field names as the
	 * element names here.
	 */
	@Element(required = false)
	private String PayTypeId;// 类型id
	@Element(required = false)
	private String title;// 类型名称
	@Element(required = false)
	private String PicUrl;// 图标

	public String getPayTypeId() {
		return PayTypeId;
	}

	public void setPayTypeId(String PayTypeId) {
		this.PayTypeId = PayTypeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}
}
