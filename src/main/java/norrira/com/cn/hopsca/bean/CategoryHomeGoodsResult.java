/*
 * One category block on the mall home page: its id and name and the CategoryHomeGoods items listed
 * under it.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 商城首页的一个分类及其商品
 */
public class CategoryHomeGoodsResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String id;
	@Element(required = false)
	private String name;
	/**
	 * Starts as an empty list, so a category with no goods element still gives a non-null list
	 * from getGoods, unless setGoods stores null.
	 */
	@ElementList(required = false, type = CategoryHomeGoods.class)
	private List<CategoryHomeGoods> goods = new ArrayList<CategoryHomeGoods>();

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

	public List<CategoryHomeGoods> getGoods() {
		return goods;
	}

	public void setGoods(List<CategoryHomeGoods> goods) {
		this.goods = goods;
	}
}
