/*
 * Maps the reply listing an activity's comments: a state, a message and a list of comment entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 活动评论列表的返回结果
 */
@Root
public class HdzjlPinglunResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * The list starts empty, so a reply with no comments yields an empty list and not null. The
	 * getter returns the live list.
	 */
	@ElementList(required = false, type = HdzjlPinglun.class)
	private List<HdzjlPinglun> info = new ArrayList<HdzjlPinglun>();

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

	public List<HdzjlPinglun> getInfo() {
		return info;
	}

	public void setInfo(List<HdzjlPinglun> info) {
		this.info = info;
	}
}
