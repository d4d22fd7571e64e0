/*
 * A mall goods item like CategoryHomeGoods but keyed by goods_id plus a separate rec_id, with
 * name, price text and the nested image element.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商城商品项
 */
public class CategoryHomeGoods1 implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * With no name attribute given, the field names are the XML element names, so goods_id and
	 * rec_id must keep their underscores to match the reply.
	 */
	@Element(required = false)
	private String goods_id;
	@Element(required = false)
	private String rec_id;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String shop_price;
	@Element(required = false)
	private CategoryHomeGoodsImg img;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getRec_id() {
		return rec_id;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public CategoryHomeGoodsImg getImg() {
		return img;
	}

	public void setImg(CategoryHomeGoodsImg img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
}
