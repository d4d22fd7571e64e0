/*
 * Serializable Simple XML holder for an order's optional subject element, carried inside
 * MallOrderDataList.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 订单的支付信息
 */
public class MallOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String subject;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
