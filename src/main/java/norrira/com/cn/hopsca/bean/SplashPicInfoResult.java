/*
 * Splash reply holding state, msg, a nowversion string and a list of SplashPicInfo images.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 广告图片列表的返回结果
 */
@Root
public class SplashPicInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * Version value as text. Comparing versions needs parsing first, because in string order "10"
	 * sorts before "9".
	 */
	@Element(required = false)
	private String nowversion;
	/**
	 * Empty when the reply has no images.
	 */
	@ElementList(required = false, type = SplashPicInfo.class)
	private List<SplashPicInfo> info = new ArrayList<SplashPicInfo>();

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

	public String getNowversion() {
		return nowversion;
	}

	public void setNowversion(String nowversion) {
		this.nowversion = nowversion;
	}

	public List<SplashPicInfo> getInfo() {
		return info;
	}

	public void setInfo(List<SplashPicInfo> info) {
		this.info = info;
	}
}
