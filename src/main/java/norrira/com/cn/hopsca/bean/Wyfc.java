/*
 * One list entry read by Simple XML with seven optional string fields: a category id and name, a
 * picture URL, a name, a form of address, a phone number and a position. Any missing element
 * leaves its field null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 物业人员
 */
@Root
public class Wyfc implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String categoid;// 分类id
	@Element(required = false)
	private String categoname;// 分类名称
	@Element(required = false)
	private String picurl;// 照片
	@Element(required = false)
	private String username;// 姓名
	@Element(required = false)
	private String usermom;// 称呼
	@Element(required = false)
	private String phonenum;// 电话
	@Element(required = false)
	private String position;// 职位

	public String getCategoid() {
		return categoid;
	}

	public void setCategoid(String categoid) {
		this.categoid = categoid;
	}

	public String getCategoname() {
		return categoname;
	}

	public void setCategoname(String categoname) {
		this.categoname = categoname;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsermom() {
		return usermom;
	}

	public void setUsermom(String usermom) {
		this.usermom = usermom;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
