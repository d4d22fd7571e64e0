/*
 * Holds one entry of a door-open record list as two optional text fields, state and message.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 一条开门记录
 */
@Root
public class EltavexUserLog implements Serializable {

	/**
	 * Both fields stay null when the reply omits their elements.
	 */
	private static final long serialVersionUID = 1L;
	/** 状态 */
	@Element(required = false)
	private String state;
	/** 消息 */
	@Element(required = false)
	private String msg;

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
}
