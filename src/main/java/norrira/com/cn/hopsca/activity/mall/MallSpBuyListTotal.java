/*
 * Serializable Simple XML model keeping the cart total's real_goods_count as optional text, null
 * when absent.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 购物车合计
 */
public class MallSpBuyListTotal implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String real_goods_count;

	public String getReal_goods_count() {
		return real_goods_count;
	}

	public void setReal_goods_count(String real_goods_count) {
		this.real_goods_count = real_goods_count;
	}
}
