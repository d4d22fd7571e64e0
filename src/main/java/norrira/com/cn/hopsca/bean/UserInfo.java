/*
 * Holds the logged-in user's profile fields as read by Simple XML, with every element optional.
 * Codes such as the login type and the property status stay strings, so checks compare text. It is
 * Serializable so an instance can be passed where a Serializable value is required.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/*******************************************************************************
 * @ClassName: UserInfo 用户信息
 * 
 */
public class UserInfo implements Serializable {
	
	
	   @Element(required = false)
		private String username;//用户名称	
	   @Element(required = false)
		private String usermom;//用户名备注
	   @Element(required = false)
		private String carinfo;//车辆信息
	   @Element(required = false)
		private String gardeninfo;//房产信息
	   @Element(required = false)
		private String headpicurl;//头像地址
	   @Element(required = false)
		private String sex;//性别
	   /**
	    * The codes are strings, so a check must compare against "0" or "1" and not against
	    * numbers; a missing element leaves the field null, which matches no code.
	    */
	   @Element(required = false)
		private String usertype;//用户类型 0：手机登录 1：微信登录 2易信登录 3QQ登录 4uid登录
	   /**
	    * The user id is a string and is never parsed here.
	    */
	   @Element(required = false)
	   private String gid;//用户id
	   /**
	    * Because the stored flag reads "N" for having a property, code that checks for a property
	    * must test for "N", and null means no element was sent.
	    */
	   @Element(required = false)
	   private String gardenStatus;//房产小区状态（N：有 ，Y：没有）
	   
	   /**
	    * Held separately from gardeninfo, so nothing here keeps the id and that text in step.
	    */
	   @Element(required = false)
	   private String hid;//房产id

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
		public String getCarinfo() {
			return carinfo;
		}
		public void setCarinfo(String carinfo) {
			this.carinfo = carinfo;
		}
		public String getGardeninfo() {
			return gardeninfo;
		}
		public void setGardeninfo(String gardeninfo) {
			this.gardeninfo = gardeninfo;
		}
		public String getHeadpicurl() {
			return headpicurl;
		}
		public void setHeadpicurl(String headpicurl) {
			this.headpicurl = headpicurl;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getUsertype() {
			return usertype;
		}
		public void setUsertype(String usertype) {
			this.usertype = usertype;
		}
		public String getGid() {
			return gid;
		}
		public void setGid(String gid) {
			this.gid = gid;
		}
		public String getGardenStatus() {
			return gardenStatus;
		}
		public void setGardenStatus(String gardenStatus) {
			this.gardenStatus = gardenStatus;
		}
		public String getHid() {
			return hid;
		}
		public void setHid(String hid) {
			this.hid = hid;
		}
	
	   
}
