/*
 * Service lookup entry with name, unit, phone and pinfo text, bound from XML elements of the same
 * names.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 服务查询
 */
@Root
public class Servicequery implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String unit;
	/**
	 * The phone is kept as a string, which preserves leading zeros and separators. It is null when
	 * absent.
	 */
	@Element(required = false)
	private String phone;
	@Element(required = false)
	private String pinfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPinfo() {
		return pinfo;
	}

	public void setPinfo(String pinfo) {
		this.pinfo = pinfo;
	}
}
