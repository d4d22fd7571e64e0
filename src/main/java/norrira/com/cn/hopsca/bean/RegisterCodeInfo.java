/*
 * Holds a single invitation code read from an XML element named code. It stays null if that
 * element is missing.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 注册邀请码
 */
@Root
public class RegisterCodeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
