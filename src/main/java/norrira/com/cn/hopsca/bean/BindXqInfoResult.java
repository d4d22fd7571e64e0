/*
 * Top-level XML reply to binding a community, carrying a state and message plus the ids and status
 * named on the fields. Every element is optional, so any absent one stays null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 绑定小区返回结果
 */
@Root
public class BindXqInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * state and msg carry the reply's outcome, apart from status, which belongs to the community
	 * itself.
	 */
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@Element(required = false)
	private String gid;// 小区编号
	@Element(required = false)
	private String status;// 小区状态
	@Element(required = false)
	private String hid;// 房屋编号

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

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}
}
