/*
 * Holds one account attached to a dwelling: its user identifier, phone, name, relation type and
 * verification flag.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 房下帐号
 */
@Root
public class FxzhInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Field names are the element names, case included, so UserId, UserType and FlagCheck must
	 * match the reply exactly.
	 */
	@Element(required = false)
	private String UserId; // 用户编号
	@Element(required = false)
	private String phonenum; // 手机号
	@Element(required = false)
	private String username; // 用户名
	/**
	 * The relation type is free text and is not limited to the two values noted.
	 */
	@Element(required = false)
	private String UserType; // 家人、租客
	/**
	 * Any value other than Y or N is kept as given and not rejected.
	 */
	@Element(required = false)
	private String FlagCheck; // Y：已认证 N：未认证

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String UserType) {
		this.UserType = UserType;
	}

	public String getFlagCheck() {
		return FlagCheck;
	}

	public void setFlagCheck(String FlagCheck) {
		this.FlagCheck = FlagCheck;
	}
}
