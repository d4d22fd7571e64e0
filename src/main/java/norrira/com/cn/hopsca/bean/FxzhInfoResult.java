/*
 * Maps the reply listing a dwelling's attached accounts: a state, a message and a list of account
 * entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 房下帐号列表
 */
@Root
public class FxzhInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * The list starts empty, so the getter never returns null unless setInfo was given null.
	 */
	@ElementList(required = false, type = FxzhInfo.class)
	private List<FxzhInfo> info = new ArrayList<FxzhInfo>();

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

	public List<FxzhInfo> getInfo() {
		return info;
	}

	public void setInfo(List<FxzhInfo> info) {
		this.info = info;
	}
}
