/*
 * Reply bean with state and msg plus a list of MyXqInfo entries for the communities the user is
 * bound to. Every field is optional.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 我绑定的小区
 */
public class MyXqInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * Initialised empty, so an absent info element gives an empty list, not null.
	 */
	@ElementList(required = false, type = MyXqInfo.class)
	private List<MyXqInfo> info = new ArrayList<MyXqInfo>();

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

	public List<MyXqInfo> getInfo() {
		return info;
	}

	public void setInfo(List<MyXqInfo> info) {
		this.info = info;
	}
}
