/*
 * Maps a camera reply from XML: a state, an error text, and a list of Monitor entries from the
 * monitor bean package.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import norrira.com.cn.hopsca.bean.monitor.Monitor;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 摄像机接口的返回结果（XML）
 */
@Root
public class GetUidResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	/**
	 * The error text field is named errorinfo, which is also the element name expected in the
	 * reply.
	 */
	@Element(required = false)
	private String errorinfo;
	/**
	 * The list is read from an element named parambuf and starts empty, so a reply without it
	 * yields an empty list. The getter returns the live list.
	 */
	@ElementList(required = false, type = Monitor.class)
	private List<Monitor> parambuf = new ArrayList<Monitor>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public List<Monitor> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<Monitor> parambuf) {
		this.parambuf = parambuf;
	}
}
