/*
 * Maps a reply of a state, an errorinfo string and a list of AlarmInfo entries; it uses the
 * element names errorinfo and parambuf where most other replies use msg and info.
 */
package norrira.com.cn.hopsca.bean.monitor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 报警记录列表（XML）
 */
@Root
public class AlarmInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String errorinfo;
	@ElementList(required = false, type = AlarmInfo.class)
	private List<AlarmInfo> parambuf = new ArrayList<AlarmInfo>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public List<AlarmInfo> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<AlarmInfo> parambuf) {
		this.parambuf = parambuf;
	}
}
