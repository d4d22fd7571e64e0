/*
 * Holds two optional strings read from XML by Simple, one named rtsp and one named yuntaiurl, each
 * left null when its element is missing.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 
 * @ClassName: RtspInfo 
 */
public class RtspInfo implements Serializable{
	
	/**
	 * Matches an element spelled rtsp in lower case.
	 */
	@Element(required = false)
	private String rtsp;
	@Element(required = false)
	private String yuntaiurl;
	
	public String getRtsp() {
		return rtsp;
	}
	public void setRtsp(String rtsp) {
		this.rtsp = rtsp;
	}
	public String getYuntaiurl() {
		return yuntaiurl;
	}
	public void setYuntaiurl(String yuntaiurl) {
		this.yuntaiurl = yuntaiurl;
	}

}
