/*
 * Advertising image entry with two address strings, imgurl and tourl. Each is null when its
 * element is absent.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 广告图片
 */
@Root
public class SplashPicInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String imgurl;
	@Element(required = false)
	private String tourl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getTourl() {
		return tourl;
	}

	public void setTourl(String tourl) {
		this.tourl = tourl;
	}
}
