/*
 * Maps a door-open record reply: a result code, a message and a list of record entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 开门记录的结果
 */
@Root
public class EltavexUserLogResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/** Y：成功 */
	@Element(required = false)
	private String ret;
	/** 返回消息 */
	@Element(required = false)
	private String retMsg;
	/** 记录结果 */
	@ElementList(required = false, type = EltavexUserLog.class)
	private List<EltavexUserLog> info = new ArrayList<EltavexUserLog>();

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

	public List<EltavexUserLog> getInfo() {
		return info;
	}

	public void setInfo(List<EltavexUserLog> info) {
		this.info = info;
	}
}
