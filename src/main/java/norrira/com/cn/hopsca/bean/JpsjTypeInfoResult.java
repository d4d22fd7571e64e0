/*
 * Maps the reply listing featured-merchant types: a state, a message and a list of type entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 精选商家类型列表的返回结果
 */
@Root
public class JpsjTypeInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * The list starts empty, so a reply without types yields an empty list rather than null. The
	 * getter returns the live list.
	 */
	@ElementList(required = false, type = JpsjTypeInfo.class)
	private List<JpsjTypeInfo> info = new ArrayList<JpsjTypeInfo>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<JpsjTypeInfo> getInfo() {
		return info;
	}

	public void setInfo(List<JpsjTypeInfo> info) {
		this.info = info;
	}
}
