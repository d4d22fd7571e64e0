/*
 * Maps a reply of state, message and a list of YzPhoneInfo entries, read by Simple XML with every
 * element optional.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 房屋业主预留电话返回结果
 */
@Root
public class YzPhoneInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@ElementList(required = false, type = YzPhoneInfo.class)
	private List<YzPhoneInfo> info = new ArrayList<YzPhoneInfo>();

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

	public List<YzPhoneInfo> getInfo() {
		return info;
	}

	public void setInfo(List<YzPhoneInfo> info) {
		this.info = info;
	}
}
