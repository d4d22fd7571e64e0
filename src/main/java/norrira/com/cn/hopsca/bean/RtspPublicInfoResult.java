/*
 * Reply for a public video feed. Besides the usual state and msg, it carries a single rtspaddr and
 * name plus an adInfo list of VideoPlayInfo entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 公共区域监控的视频地址
 */
@Root
public class RtspPublicInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * A single stream address as text, null when absent. Unlike RtspInfoResult, this class has no
	 * list of addresses.
	 */
	@Element(required = false)
	private String rtspaddr;
	@Element(required = false)
	private String name;
	/**
	 * The element name is adInfo, not info, because it follows the field name. The list starts
	 * empty.
	 */
	@ElementList(required = false, type = VideoPlayInfo.class)
	private List<VideoPlayInfo> adInfo = new ArrayList<VideoPlayInfo>();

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

	public String getRtspaddr() {
		return rtspaddr;
	}

	public void setRtspaddr(String rtspaddr) {
		this.rtspaddr = rtspaddr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<VideoPlayInfo> getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(List<VideoPlayInfo> adInfo) {
		this.adInfo = adInfo;
	}
}
