/*
 * Reply holding state, msg and a list of RtspInfo entries with video addresses.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 家庭安全演示视频的地址
 */
@Root
public class RtspInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * Created empty, so a missing info element leaves an empty list. getInfo hands out this live
	 * list rather than a copy.
	 */
	@ElementList(required = false, type = RtspInfo.class)
	private List<RtspInfo> info = new ArrayList<RtspInfo>();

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

	public List<RtspInfo> getInfo() {
		return info;
	}

	public void setInfo(List<RtspInfo> info) {
		this.info = info;
	}
}
