/*
 * Maps a paged reply with a state, a message, a totalnum string and a list of WyfcInfo entries,
 * all optional and stored as text.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 业务须知列表
 */
@Root
public class WyfcInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@Element(required = false)
	private String totalnum;// 总条数
	@ElementList(required = false, type = WyfcInfo.class)
	private List<WyfcInfo> info = new ArrayList<WyfcInfo>();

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

	public List<WyfcInfo> getInfo() {
		return info;
	}

	public void setInfo(List<WyfcInfo> info) {
		this.info = info;
	}
}
