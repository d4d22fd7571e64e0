/*
 * Maps a reply made of a state, a message and a list of UserInfo entries; unlike most of its
 * neighbours this class has no @Root annotation.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 用户信息
 */
public class UserInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@ElementList(required = false, type = UserInfo.class)
	private List<UserInfo> info = new ArrayList<UserInfo>();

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

	public List<UserInfo> getInfo() {
		return info;
	}

	public void setInfo(List<UserInfo> info) {
		this.info = info;
	}
}
