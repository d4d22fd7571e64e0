/*
 * Holds a user's id, contact phone and name as optional XML-bound strings, annotated as a Simple
 * root so it can be read or written as a whole document. Each element name follows its field's
 * spelling exactly, so the lower-case username and the capitalised UserId and ContactPhone must
 * appear in XML with that same casing.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/***
 * 添加用户实体类
 * 
 * 
 */
@Root
public class HdzjlUser implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 用户编号
	 */	
	@Element(required = false)
	private String UserId;	
	/**
	 * 联系电话
	 */
	@Element(required = false)
	private String ContactPhone;
	/**
	 * 联系人 
	 */		
	@Element(required = false)
	private String username;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
