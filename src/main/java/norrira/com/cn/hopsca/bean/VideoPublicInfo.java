/*
 * Holds one public video entry read from XML by the Simple framework. Every element is optional,
 * and the class is Serializable so the whole object can be passed between components.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class VideoPublicInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Simple takes each element name from the field name exactly as written, so renaming idx or
	 * one of the capitalised fields below changes which XML element it binds to.
	 */
	@Element(required = false)
	private String idx;
	@Element(required = false)
	private String PublicVideoId;
	@Element(required = false)
	private String VideoName;
	@Element(required = false)
	private String FlagOpen;

	public String getIdx() {
		return idx;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public String getPublicVideoId() {
		return PublicVideoId;
	}

	public void setPublicVideoId(String publicVideoId) {
		PublicVideoId = publicVideoId;
	}

	public String getVideoName() {
		return VideoName;
	}

	public void setVideoName(String videoName) {
		VideoName = videoName;
	}

	public String getFlagOpen() {
		return FlagOpen;
	}

	public void setFlagOpen(String flagOpen) {
		FlagOpen = flagOpen;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
