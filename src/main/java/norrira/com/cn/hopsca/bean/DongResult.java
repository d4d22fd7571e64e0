/*
 * Holds one video doorbell read from XML: its device and parent identifiers, online flag, name,
 * serial number and password, each optional text.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 可视门铃
 */
@Root
public class DongResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 设备id */
	@Element(required = false)
	private String dwDeviceID;
	/** 上级id */
	@Element(required = false)
	private String ParentID;
	/** Y：在线 */
	@Element(required = false)
	private String State;
	/** 门铃名称 */
	@Element(required = false)
	private String Dongdongname;
	/** 序列号 */
	@Element(required = false)
	private String DeviceSerialNO;
	/** 设备密码 */
	@Element(required = false)
	private String Pwd;

	public String getDwDeviceID() {
		return dwDeviceID;
	}

	public void setDwDeviceID(String dwDeviceID) {
		this.dwDeviceID = dwDeviceID;
	}

	public String getParentID() {
		return ParentID;
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment targets the
	 * field.
	 */
	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getDongdongname() {
		return Dongdongname;
	}

	public void setDongdongname(String dongdongname) {
		Dongdongname = dongdongname;
	}

	public String getDeviceSerialNO() {
		return DeviceSerialNO;
	}

	public void setDeviceSerialNO(String deviceSerialNO) {
		DeviceSerialNO = deviceSerialNO;
	}

	public String getPwd() {
		return Pwd;
	}

	/**
	 * The password is held and serialised like every other field, with no special handling.
	 */
	public void setPwd(String pwd) {
		Pwd = pwd;
	}
}
