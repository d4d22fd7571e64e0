/*
 * One fee line: a title, details, an amount and a payment status, all strings bound from XML.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 费用信息
 */
@Root
public class ShjfInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String title;// 费用名称
	@Element(required = false)
	private String content;// 缴费明细
	/**
	 * Element names follow the field names exactly, so the XML must spell PayAmt and FlagPay with
	 * capitals. The amount needs parsing before arithmetic.
	 */
	@Element(required = false)
	private String PayAmt;// 金额
	@Element(required = false)
	private String FlagPay;// 缴费状态

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPayAmt() {
		return PayAmt;
	}

	public void setPayAmt(String PayAmt) {
		this.PayAmt = PayAmt;
	}

	public String getFlagPay() {
		return FlagPay;
	}

	public void setFlagPay(String FlagPay) {
		this.FlagPay = FlagPay;
	}
}
