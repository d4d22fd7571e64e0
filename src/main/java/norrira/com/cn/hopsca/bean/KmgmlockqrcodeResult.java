/*
 * Holds a status string and a QR image address read from an XML response. Both elements are
 * optional, so either field stays null when the reply omits it.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 门锁二维码
 */
@Root
public class KmgmlockqrcodeResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 状态 */
	@Element(required = false)
	private String status;
	/** 二维码图片地址 */
	@Element(required = false)
	private String imgurl;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
