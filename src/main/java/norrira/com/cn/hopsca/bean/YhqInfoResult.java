/*
 * Maps a reply of state, message and a list of YhqInfo entries; every element is optional, so
 * absent ones leave null strings or the empty list.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 优惠券详情
 */
@Root
public class YhqInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/** Y：成功 */
	@Element(required = false)
	private String state;
	/** 返回消息 */
	@Element(required = false)
	private String msg;
	/** 优惠券 */
	@ElementList(required = false, type = YhqInfo.class)
	private List<YhqInfo> info = new ArrayList<YhqInfo>();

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

	public List<YhqInfo> getInfo() {
		return info;
	}

	public void setInfo(List<YhqInfo> info) {
		this.info = info;
	}
}
