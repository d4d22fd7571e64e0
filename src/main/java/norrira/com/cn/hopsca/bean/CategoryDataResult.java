/*
 * One mall category read from XML, an id and a name, both optional and held as strings.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商城分类项
 */
public class CategoryDataResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String id;
	@Element(required = false)
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
