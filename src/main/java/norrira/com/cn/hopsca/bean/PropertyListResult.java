/*
 * Repair list reply with ret, retMsg and a list of PropertyResult entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区房产报修列表
 */
@Root
public class PropertyListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String ret;
	@Element(required = false)
	private String retMsg;
	/**
	 * This field has no initialiser and no type attribute. The entry type comes from the generic
	 * declaration, and the list is null when the reply has no info element, so callers must check
	 * for null before iterating.
	 */
	@ElementList(required = false)
	private List<PropertyResult> info;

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

	public List<PropertyResult> getInfo() {
		return info;
	}

	public void setInfo(List<PropertyResult> info) {
		this.info = info;
	}
}
