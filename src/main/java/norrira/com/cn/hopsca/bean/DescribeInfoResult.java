/*
 * Holds a reply that carries only a state and a descriptive message, each optional text.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 只带状态和说明的返回结果
 */
@Root
public class DescribeInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Absent elements leave these fields null, because they have no initial value.
	 */
	@Element(required = false)
	private String state;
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
