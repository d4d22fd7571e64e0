/*
 * Holds the reply to a request to play one camera's video: a status, a message, a stream address,
 * a video name and a list of VideoPlayInfo entries. Simple XML fills the fields, and each one is
 * optional.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class VideoPlayInfoResult implements Serializable{
	
	/**
	 * 播放摄像头一个视频源
	 */
	private static final long serialVersionUID = 1L;
	
	@Element(required = false)
	private String state;//状态（N:正常，Y:异常）
	@Element(required = false)
	private String msg;//提示信息
	@Element(required = false)
	private String camerartsp;
	/**
	 * The list starts out empty, so when the reply has no adinfo element the getter returns an
	 * empty list rather than null, unless setAdinfo is given null; type tells Simple which class
	 * to build for each entry.
	 */
	@ElementList(required = false,type=VideoPlayInfo.class)
	private List<VideoPlayInfo> adinfo=new ArrayList<VideoPlayInfo>();
	@Element(required = false)
	private String videoname;//视频名称
	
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
	public String getCamerartsp() {
		return camerartsp;
	}
	public void setCamerartsp(String camerartsp) {
		this.camerartsp = camerartsp;
	}
	public List<VideoPlayInfo> getAdinfo() {
		return adinfo;
	}
	public void setAdinfo(List<VideoPlayInfo> adinfo) {
		this.adinfo = adinfo;
	}
	public String getVideoname() {
		return videoname;
	}
	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}
	
	

}
