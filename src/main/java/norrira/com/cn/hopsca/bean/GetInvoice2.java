/*
 * Holds the amount open to invoicing, kept as text.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 可开发票金额
 */
public class GetInvoice2 implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The amount is a string, so any arithmetic needs the caller to parse it first.
	 */
	@Element(required = false)
	private String InvoiceAmt;

	public String getInvoiceAmt() {
		return InvoiceAmt;
	}

	public void setInvoiceAmt(String InvoiceAmt) {
		this.InvoiceAmt = InvoiceAmt;
	}
}
