/*
 * Wraps one optional picture address that Simple binds from an element named pictUrl. It stays
 * null when that element is absent.
 */
package norrira.com.cn.hopsca.bean;

import org.simpleframework.xml.Element;

/***
 * 返回结果图片地址类
 *
 */
public class ImageInfo {
	/**
	 * 图片地址
	 */
	@Element(required = false)
	private String pictUrl;

	public String getPictUrl() {
		return pictUrl;
	}

	public void setPictUrl(String pictUrl) {
		this.pictUrl = pictUrl;
	}

}
