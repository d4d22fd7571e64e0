/*
 * Holds the status block nested in the shop replies: a success flag, an error code and an error
 * text, each optional.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商城接口的返回状态：succeed 为 1 表示成功
 */
public class CategoryStatusResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * As an int with no element present, succeed stays 0, so a missing flag reads the same as an
	 * explicit 0.
	 */
	@Element(required = false)
	private int succeed;
	/**
	 * The field name, underscore included, is the element name Simple XML looks for.
	 */
	@Element(required = false)
	private int error_code;
	@Element(required = false)
	private String error_desc;

	public int getSucceed() {
		return succeed;
	}

	public void setSucceed(int succeed) {
		this.succeed = succeed;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getError_desc() {
		return error_desc;
	}

	public void setError_desc(String error_desc) {
		this.error_desc = error_desc;
	}
}
