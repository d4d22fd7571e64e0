/*
 * Maps a reply of four optional strings: state, message, balance and FreezingAmt. The amounts stay
 * as text, so callers parse them and must handle null when an element is absent.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 停车账户余额（单位：分）
 */
public class ZntcBalanceResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@Element(required = false)
	private String balance;
	@Element(required = false)
	private String FreezingAmt;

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

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getFreezingAmt() {
		return FreezingAmt;
	}

	public void setFreezingAmt(String FreezingAmt) {
		this.FreezingAmt = FreezingAmt;
	}
}
