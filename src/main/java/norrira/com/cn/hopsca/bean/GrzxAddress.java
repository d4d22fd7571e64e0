/*
 * Holds one delivery address from the shop: identifier, consignee, phone, province, city and
 * district names, street address, and a default marker.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 收货地址（ecmobile address）
 */
public class GrzxAddress implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The snake_case field names are the element names Simple XML looks for, so province_name and
	 * the like must keep their underscores.
	 */
	@Element(required = false)
	private String id;
	@Element(required = false)
	private String consignee;
	@Element(required = false)
	private String tel;
	/**
	 * Region names are stored as separate fields, and nothing here joins them into one line.
	 */
	@Element(required = false)
	private String province_name;
	@Element(required = false)
	private String city_name;
	@Element(required = false)
	private String district_name;
	@Element(required = false)
	private String address;
	/**
	 * The default marker is kept as text, so a caller must compare its string value instead of
	 * testing a boolean.
	 */
	@Element(required = false)
	private String default_address;

	/**
	 * Each accessor reads or writes one field directly, with no checks.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDefault_address() {
		return default_address;
	}

	public void setDefault_address(String default_address) {
		this.default_address = default_address;
	}
}
