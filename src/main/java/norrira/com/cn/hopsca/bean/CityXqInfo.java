/*
 * Holds one selectable residential compound, an identifier and a name, read from XML.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 可选的小区
 */
@Root
public class CityXqInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The identifier is kept as text, so it is never parsed as a number.
	 */
	@Element(required = false)
	private String gid;// 小区编号
	@Element(required = false)
	private String name;// 小区名称

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
