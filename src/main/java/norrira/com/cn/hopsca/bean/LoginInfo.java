/*
 * Holds one community entry of a login reply, bound from XML by Simple XML. Each field maps to a
 * child element of the same name and stays null when that element is missing.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 登录用户所在的一个小区
 */
@Root
public class LoginInfo implements Serializable {

	/**
	 * Fixed version id that Java serialization checks when a stored instance is read back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No explicit element names are given, so renaming any field below changes the element name
	 * the parser expects.
	 */
	@Element(required = false)
	private String gid;// 小区编号
	@Element(required = false)
	private String name;// 小区名称
	@Element(required = false)
	private String username;// 用户名
	@Element(required = false)
	private String realname;// 真实姓名
	@Element(required = false)
	private String hid;// 房屋编号
	@Element(required = false)
	private String status;// 小区状态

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
