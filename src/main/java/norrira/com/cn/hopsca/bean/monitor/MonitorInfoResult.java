/*
 * Maps a reply of state, message and a list of Monitor entries under parambuf; only cuid, uid and
 * name of each Monitor come from the XML.
 */
package norrira.com.cn.hopsca.bean.monitor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 用户的摄像机列表（XML）
 */
@Root
public class MonitorInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@ElementList(required = false, type = Monitor.class)
	private List<Monitor> parambuf = new ArrayList<Monitor>();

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

	public List<Monitor> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<Monitor> parambuf) {
		this.parambuf = parambuf;
	}
}
