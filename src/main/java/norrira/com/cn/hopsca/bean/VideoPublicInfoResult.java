/*
 * Maps a reply of state, message and a list of VideoPublicInfo entries; every element is optional,
 * so a missing one leaves its field at its initial value.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 公共区域监控列表
 */
@Root
public class VideoPublicInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@ElementList(required = false, type = VideoPublicInfo.class)
	private List<VideoPublicInfo> info = new ArrayList<VideoPublicInfo>();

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

	public List<VideoPublicInfo> getInfo() {
		return info;
	}

	public void setInfo(List<VideoPublicInfo> info) {
		this.info = info;
	}
}
