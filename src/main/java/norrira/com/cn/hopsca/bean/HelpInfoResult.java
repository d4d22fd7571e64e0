/*
 * Maps the help-topic reply: a state, a message and a list of Help entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 使用帮助列表
 */
@Root
public class HelpInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * Typed as ArrayList so callers get the concrete list. It starts empty, so a missing element
	 * gives an empty list rather than null.
	 */
	@ElementList(required = false, type = Help.class)
	private ArrayList<Help> info = new ArrayList<Help>();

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

	public ArrayList<Help> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<Help> info) {
		this.info = info;
	}
}
