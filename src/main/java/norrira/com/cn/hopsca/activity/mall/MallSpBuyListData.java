/*
 * Serializable Simple XML model for the data part of a cart reply: the list of items and a total
 * object.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 购物车商品和合计
 */
public class MallSpBuyListData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Initialised empty so loops work when the element is missing; total has no default and stays
	 * null.
	 */
	@ElementList(required = false, type = MallSpBuyListItem.class)
	private List<MallSpBuyListItem> goods_list = new ArrayList<MallSpBuyListItem>();
	@Element(required = false)
	private MallSpBuyListTotal total;

	public List<MallSpBuyListItem> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<MallSpBuyListItem> goods_list) {
		this.goods_list = goods_list;
	}

	public MallSpBuyListTotal getTotal() {
		return total;
	}

	public void setTotal(MallSpBuyListTotal total) {
		this.total = total;
	}
}
