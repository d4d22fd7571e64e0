/*
 * One list entry read by Simple XML with three optional strings: a device name, an alarm time and
 * an alarm type. The time and the type are not parsed here, so callers receive them exactly as the
 * server sent them.
 */
package norrira.com.cn.hopsca.bean.monitor;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 一条报警记录
 */
@Root
public class AlarmInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String devname;
	@Element(required = false)
	private String alarmtime;
	@Element(required = false)
	private String alarmtype;

	public String getDevname() {
		return devname;
	}

	public void setDevname(String devname) {
		this.devname = devname;
	}

	public String getAlarmtime() {
		return alarmtime;
	}

	public void setAlarmtime(String alarmtime) {
		this.alarmtime = alarmtime;
	}

	public String getAlarmtype() {
		return alarmtype;
	}

	public void setAlarmtype(String alarmtype) {
		this.alarmtype = alarmtype;
	}
}
