/*
 * Carries the contact card fields for one person, read by Simple XML from a root element. Every
 * field is optional and stays null when its element is missing.
 */
package norrira.com.cn.hopsca.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With no name given, the root element name comes from the class name.
 */
@Root
public class ShjfKhjlInfo {
	
	@Element(required = false)
	private String headpicurl;//头像地址		
	@Element(required = false)
	private String name;//姓名
	@Element(required = false)
	private String phonenum;//手机号码
	@Element(required = false)
	private String workno;//工号
	@Element(required = false)
	private String weixin;//微信号码
	@Element(required = false)
	private String yixin;//易信号码
	@Element(required = false)
	private String email;//邮箱
	
	public String getHeadpicurl() {
		return headpicurl;
	}
	public void setHeadpicurl(String headpicurl) {
		this.headpicurl = headpicurl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getWorkno() {
		return workno;
	}
	public void setWorkno(String workno) {
		this.workno = workno;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getYixin() {
		return yixin;
	}
	public void setYixin(String yixin) {
		this.yixin = yixin;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	

}
