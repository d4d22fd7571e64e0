/*
 * Maps a reply listing a compound's video doorbells: a state text and a list of doorbell entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区的可视门铃
 */
@Root
public class DongListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/** Y：成功 */
	@Element(required = false)
	private String state;
	/** 门铃列表 */
	@ElementList(required = false, type = DongResult.class)
	private List<DongResult> info = new ArrayList<DongResult>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<DongResult> getInfo() {
		return info;
	}

	public void setInfo(List<DongResult> info) {
		this.info = info;
	}
}
