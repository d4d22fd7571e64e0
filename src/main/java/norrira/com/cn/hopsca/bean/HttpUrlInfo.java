/*
 * Holds one link address, kept as text.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 链接地址
 */
@Root
public class HttpUrlInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The element name is the field name, httpurl, all lowercase.
	 */
	@Element(required = false)
	private String httpurl;

	public String getHttpurl() {
		return httpurl;
	}

	public void setHttpurl(String httpurl) {
		this.httpurl = httpurl;
	}
}
