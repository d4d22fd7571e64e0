/*
 * Maps a repair-progress reply: a result code, a message and a list of progress entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 报修进度列表
 */
@Root
public class JinduListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String ret; // Y：成功
	/**
	 * The message element here is retMsg, and the success field is ret, not state.
	 */
	@Element(required = false)
	private String retMsg;
	/**
	 * The list starts empty, so the getter returns an empty list when the reply has no progress
	 * entries.
	 */
	@ElementList(required = false, type = JinduResult.class)
	private List<JinduResult> info = new ArrayList<JinduResult>();

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public List<JinduResult> getInfo() {
		return info;
	}

	public void setInfo(List<JinduResult> info) {
		this.info = info;
	}
}
