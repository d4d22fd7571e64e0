/*
 * Top-level login reply: state and msg carry the outcome, uid identifies the user, and info lists
 * the LoginInfo entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 登录返回结果：用户编号和所在的小区
 */
@Root
public class LoginInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@Element(required = false)
	private String uid;// 用户编号
	/**
	 * Starts as an empty list, so a reply with no info element still gives an empty list rather
	 * than null. Calling setInfo(null) would remove that guarantee.
	 */
	@ElementList(required = false, type = LoginInfo.class)
	private List<LoginInfo> info = new ArrayList<LoginInfo>();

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<LoginInfo> getInfo() {
		return info;
	}

	public void setInfo(List<LoginInfo> info) {
		this.info = info;
	}
}
