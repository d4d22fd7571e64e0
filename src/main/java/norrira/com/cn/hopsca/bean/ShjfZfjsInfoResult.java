/*
 * Reply wrapping ShjfZfjsInfo entries together with state and msg.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 支付介绍
 */
@Root
public class ShjfZfjsInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * Created as an empty ArrayList, so an absent info element leaves size 0. getInfo returns the
	 * live list, not a copy.
	 */
	@ElementList(required = false, type = ShjfZfjsInfo.class)
	private List<ShjfZfjsInfo> info = new ArrayList<ShjfZfjsInfo>();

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

	public List<ShjfZfjsInfo> getInfo() {
		return info;
	}

	public void setInfo(List<ShjfZfjsInfo> info) {
		this.info = info;
	}
}
