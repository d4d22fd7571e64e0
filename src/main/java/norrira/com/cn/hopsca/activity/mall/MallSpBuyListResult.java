/*
 * Serializable Simple XML model for a cart reply: an optional status object and an optional
 * MallSpBuyListData holding the items and totals. Both are null when their elements are absent.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.Serializable;

import norrira.com.cn.hopsca.bean.CategoryStatusResult;

import org.simpleframework.xml.Element;

/**
 * 购物车（ecmobile /cart/list）
 */
public class MallSpBuyListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private CategoryStatusResult status;
	@Element(required = false)
	private MallSpBuyListData data;

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public MallSpBuyListData getData() {
		return data;
	}

	public void setData(MallSpBuyListData data) {
		this.data = data;
	}
}
