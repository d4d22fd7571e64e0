/*
 * Reply for an invitation-code request: state and msg give the outcome, and info carries
 * RegisterCodeInfo entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 获取注册邀请码的返回结果
 */
@Root
public class RegisterCodeInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * Starts empty, so an absent list yields size 0. getInfo returns this same list, so changes
	 * made by callers show up here too.
	 */
	@ElementList(required = false, type = RegisterCodeInfo.class)
	private List<RegisterCodeInfo> info = new ArrayList<RegisterCodeInfo>();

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

	public List<RegisterCodeInfo> getInfo() {
		return info;
	}

	public void setInfo(List<RegisterCodeInfo> info) {
		this.info = info;
	}
}
