/*
 * A name and value pair for one product parameter, bound from XML. Both fields stay null when
 * their elements are missing.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商品参数
 */
public class MallSpInfoProperty implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
