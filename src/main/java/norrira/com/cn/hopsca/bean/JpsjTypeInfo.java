/*
 * Holds an id, a name and a picture address as optional XML-bound strings under a Simple root,
 * with a getter and setter for each. The picture field is spelled PicUrl, so the XML element must
 * use that exact casing to bind.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 竞拍活动名称
 *
 */
@Root
public class JpsjTypeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 竞拍活动名称id
	 */
	@Element(required = false)
	private String selloutid;
	/**
	 * 竞拍活动名称
	 */
	@Element(required = false)
	private String selloutname;
	/**
	 * 图片
	 */
	@Element(required = false)
	private String PicUrl;
	public String getSelloutid() {
		return selloutid;
	}
	public void setSelloutid(String selloutid) {
		this.selloutid = selloutid;
	}
	public String getSelloutname() {
		return selloutname;
	}
	public void setSelloutname(String selloutname) {
		this.selloutname = selloutname;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

}
