/*
 * Bill list reply with state, msg and a list of ShjfZdInfo entries. All three elements are
 * optional.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 账单列表
 */
public class ShjfZdInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * Starts empty, so callers can loop over it even when the reply carries no bills.
	 */
	@ElementList(required = false, type = ShjfZdInfo.class)
	private List<ShjfZdInfo> info = new ArrayList<ShjfZdInfo>();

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

	public List<ShjfZdInfo> getInfo() {
		return info;
	}

	public void setInfo(List<ShjfZdInfo> info) {
		this.info = info;
	}
}
