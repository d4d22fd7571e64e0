/*
 * Maps a reply of state, message and a list of entries read by Simple XML, with every element
 * optional.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区常用电话
 */
@Root
public class XqtxlInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * The entries are read as XqtxlInfoType, not as the XqtxlInfo class beside this one.
	 */
	@ElementList(required = false, type = XqtxlInfoType.class)
	private List<XqtxlInfoType> info = new ArrayList<XqtxlInfoType>();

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

	public List<XqtxlInfoType> getInfo() {
		return info;
	}

	public void setInfo(List<XqtxlInfoType> info) {
		this.info = info;
	}
}
