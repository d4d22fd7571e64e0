/*
 * One goods item from the mall home page XML with id, name, price and a nested image element;
 * missing elements leave their fields null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商城首页商品
 */
public class CategoryHomeGoods implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String id;
	@Element(required = false)
	private String name;
	/**
	 * The price is kept as text exactly as received, e.g. "19.90", and is not parsed here. Field
	 * names double as XML element names, so renaming shop_price changes what is read.
	 */
	@Element(required = false)
	private String shop_price;
	@Element(required = false)
	private CategoryHomeGoodsImg img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public CategoryHomeGoodsImg getImg() {
		return img;
	}

	public void setImg(CategoryHomeGoodsImg img) {
		this.img = img;
	}
}
