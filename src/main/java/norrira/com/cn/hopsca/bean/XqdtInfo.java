/*
 * One list entry holding a single optional picture URL string, which is null when its element is
 * absent.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 小区地图图片
 */
@Root
public class XqdtInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String picurl;// 地图地址

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
