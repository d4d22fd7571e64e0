/*
 * Holds a visitor pass read from XML: its outcome, the lock it opens, how long it lasts and until
 * when, the visitor code, and a QR image address.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 访客凭证
 */
@Root
public class KmgmYqfkInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 0：成功 */
	@Element(required = false)
	private String state;
	/** 返回消息 */
	@Element(required = false)
	private String msg;
	/** 门锁名称 */
	@Element(required = false)
	private String lockname;
	/** 有效时长（分钟） */
	@Element(required = false)
	private String times;
	/** 有效期至 */
	@Element(required = false)
	private String endtime;
	/** 访客密码 */
	@Element(required = false)
	private String code;
	/** 凭证二维码图片地址 */
	@Element(required = false)
	private String imgurl;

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

	public String getLockname() {
		return lockname;
	}

	public void setLockname(String lockname) {
		this.lockname = lockname;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
