/*
 * Holds an id and a name as two optional XML-bound strings in a Serializable bean with no other
 * logic. Element names must match the field names exactly, underscores included, for Simple to
 * bind them.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商家对应商品的保障信息
 *
 */
public class MallSpInfoGoodsguar implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 商品保障id
	 */
	@Element(required = false)
	private String gura_id;
	/**
	 * 商品保障名称
	 */
	@Element(required = false)
	private String gura_name;
	public String getGura_id() {
		return gura_id;
	}
	public void setGura_id(String gura_id) {
		this.gura_id = gura_id;
	}
	public String getGura_name() {
		return gura_name;
	}
	public void setGura_name(String gura_name) {
		this.gura_name = gura_name;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
