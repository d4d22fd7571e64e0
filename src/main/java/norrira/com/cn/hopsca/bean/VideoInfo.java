/*
 * Describes one node in a video menu tree read from XML by Simple, with every element optional.
 * City, road and camera ids and names all sit in one flat class, and menutype, per its comment,
 * marks which level the node is. Coordinates, status and order values are strings and are never
 * parsed here.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class VideoInfo implements Serializable{
	
	/**
	 * 视频列表
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * For a node of one level, the ids of the other levels may simply be null, because every
	 * element is optional.
	 */
	@Element(required = false)
	private String cid;//城市id
	@Element(required = false)
	private String cityname;//城市名称
	@Element(required = false)
	private String menutype;//节点类型（0：城市，1：路段，2：摄像头）
	@Element(required = false)
	private String rid;//路段id
	@Element(required = false)
	private String roadname;//路段名称
	@Element(required = false)
	private String vid;//摄像头id
	@Element(required = false)
	private String cameraname;//摄像头名称
	/**
	 * Since "N" marks the camera as online, a check for online must test for "N", and null means
	 * the element was absent.
	 */
	@Element(required = false)
	private String state;//状态（Y：摄像头不在线，N：摄像头在线）
	/**
	 * A string, so placing the camera on a map requires parsing it to a number and handling null.
	 */
	@Element(required = false)
	private String cameralat;//摄像头纬度
	@Element(required = false)
	private String cameralng;//摄像头经度
	@Element(required = false)
	private String ifopen;//是否有广告播放
	/**
	 * Sorting these strings as text puts "10" before "2", so ordering roads correctly requires
	 * parsing the values as numbers.
	 */
	@Element(required = false)
	private String roadidx;//路段顺序
	
	
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getMenutype() {
		return menutype;
	}
	public void setMenutype(String menutype) {
		this.menutype = menutype;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getRoadname() {
		return roadname;
	}
	public void setRoadname(String roadname) {
		this.roadname = roadname;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getCameraname() {
		return cameraname;
	}
	public void setCameraname(String cameraname) {
		this.cameraname = cameraname;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCameralat() {
		return cameralat;
	}
	public void setCameralat(String cameralat) {
		this.cameralat = cameralat;
	}
	public String getCameralng() {
		return cameralng;
	}
	public void setCameralng(String cameralng) {
		this.cameralng = cameralng;
	}
	public String getIfopen() {
		return ifopen;
	}
	public void setIfopen(String ifopen) {
		this.ifopen = ifopen;
	}
	public String getRoadidx() {
		return roadidx;
	}
	public void setRoadidx(String roadidx) {
		this.roadidx = roadidx;
	}


}
