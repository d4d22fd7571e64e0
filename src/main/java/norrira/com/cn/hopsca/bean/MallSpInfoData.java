/*
 * Product detail bean bound from XML. It has scalar fields for id, name, prices and stock, one
 * main image, and three lists for pictures, properties and guarantee entries. Each list starts
 * empty, so callers can iterate it without a null check when the reply omits it.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 商品详情（ecmobile /goods）
 */
public class MallSpInfoData implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String id;
	@Element(required = false)
	private String goods_name;
	/**
	 * Prices are kept as text, so arithmetic needs parsing first. An absent element leaves null,
	 * which number parsing rejects.
	 */
	@Element(required = false)
	private String shop_price;
	@Element(required = false)
	private String market_price;
	/**
	 * The stock count is also text, and it is null when absent.
	 */
	@Element(required = false)
	private String goods_number;
	/**
	 * A single image object, separate from the pictures list below. It is null when absent.
	 */
	@Element(required = false)
	private CategoryHomeGoodsImg img;
	@ElementList(required = false, type = CategoryHomeGoodsImg.class)
	private List<CategoryHomeGoodsImg> pictures = new ArrayList<CategoryHomeGoodsImg>();
	@ElementList(required = false, type = MallSpInfoProperty.class)
	private List<MallSpInfoProperty> properties = new ArrayList<MallSpInfoProperty>();
	/**
	 * The list's wrapping element takes this field's name, so renaming goods_guar changes what the
	 * parser looks for.
	 */
	@ElementList(required = false, type = MallSpInfoGoodsguar.class)
	private List<MallSpInfoGoodsguar> goods_guar = new ArrayList<MallSpInfoGoodsguar>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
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

	public List<CategoryHomeGoodsImg> getPictures() {
		return pictures;
	}

	public void setPictures(List<CategoryHomeGoodsImg> pictures) {
		this.pictures = pictures;
	}

	public List<MallSpInfoProperty> getProperties() {
		return properties;
	}

	public void setProperties(List<MallSpInfoProperty> properties) {
		this.properties = properties;
	}

	public List<MallSpInfoGoodsguar> getGoods_guar() {
		return goods_guar;
	}

	public void setGoods_guar(List<MallSpInfoGoodsguar> goods_guar) {
		this.goods_guar = goods_guar;
	}
}
