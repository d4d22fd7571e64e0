/*
 * Serializable Simple XML model for one line of goods, used by both cart data and order records.
 * All fields are optional. Prices and counts stay as text, so any arithmetic needs parsing first.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.Serializable;

import norrira.com.cn.hopsca.bean.CategoryHomeGoodsImg;

import org.simpleframework.xml.Element;

/**
 * 购物车商品（ecmobile /cart/list 的 goods_list）
 */
public class MallSpBuyListItem implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String rec_id;
	@Element(required = false)
	private String goods_id;
	@Element(required = false)
	private String goods_name;
	/**
	 * Printed as-is after a ￥ sign by MallOrderInfoActivity.
	 */
	@Element(required = false)
	private String goods_price;
	@Element(required = false)
	private String goods_number;
	/**
	 * Nested image element, null when the line has none.
	 */
	@Element(required = false)
	private CategoryHomeGoodsImg img;

	public String getRec_id() {
		return rec_id;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public CategoryHomeGoodsImg getImg() {
		return img;
	}

	public void setImg(CategoryHomeGoodsImg img) {
		this.img = img;
	}
}
