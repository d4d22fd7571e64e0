/*
 * One entry of two optional strings, a name and a phone number; either one is null when its
 * element is missing.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 常用电话
 */
@Root
public class XqtxlInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String name;// 名称
	@Element(required = false)
	private String phone;// 电话

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
