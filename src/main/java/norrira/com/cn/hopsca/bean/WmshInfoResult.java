/*
 * Maps a paged reply with a state, a message, a totalnum string and a list of WmshInfo entries;
 * every element is optional, and the values are stored as sent.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 商家列表的返回结果
 */
@Root
public class WmshInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@Element(required = false)
	private String totalnum;
	@ElementList(required = false, type = WmshInfo.class)
	private List<WmshInfo> info = new ArrayList<WmshInfo>();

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

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public List<WmshInfo> getInfo() {
		return info;
	}

	public void setInfo(List<WmshInfo> info) {
		this.info = info;
	}
}
