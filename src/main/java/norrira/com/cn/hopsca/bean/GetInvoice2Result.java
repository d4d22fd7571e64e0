/*
 * Maps the invoice-amount reply: a state, a message and a list of amount entries, each optional.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 可开发票金额
 */
public class GetInvoice2Result implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * The amount arrives as a list even if it is a single value, and the list starts empty so it
	 * is never null after parsing.
	 */
	@ElementList(required = false, type = GetInvoice2.class)
	private List<GetInvoice2> info = new ArrayList<GetInvoice2>();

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

	public List<GetInvoice2> getInfo() {
		return info;
	}

	public void setInfo(List<GetInvoice2> info) {
		this.info = info;
	}
}
