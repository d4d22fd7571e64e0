/*
 * Cart line bean that pairs a quantity and a selection flag with one MallSpBuyListItem.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import norrira.com.cn.hopsca.activity.mall.MallSpBuyListItem;

import org.simpleframework.xml.Element;

/**
 * 购物车中的一行：数量、是否选中（1 选中 0 未选）和商品
 */
public class MallBuyEnd implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int, so it reads as 0 when the element is absent.
	 */
	@Element(required = false)
	private int num;
	/**
	 * Held as text, so the selection value is the string "1" or "0", not a number.
	 */
	@Element(required = false)
	private String stats;
	@Element(required = false)
	private MallSpBuyListItem mallBuyResult;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getStats() {
		return stats;
	}

	public void setStats(String stats) {
		this.stats = stats;
	}

	public MallSpBuyListItem getMallBuyResult() {
		return mallBuyResult;
	}

	public void setMallBuyResult(MallSpBuyListItem mallBuyResult) {
		this.mallBuyResult = mallBuyResult;
	}
}
