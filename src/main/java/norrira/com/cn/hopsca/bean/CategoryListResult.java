/*
 * Maps a goods-list reply from XML into one optional list of goods entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * 商城商品列表（ecmobile）
 */
public class CategoryListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The list starts empty, so a missing element yields an empty list rather than null. Field
	 * names double as element names, so renaming one breaks the mapping.
	 */
	@ElementList(required = false, type = CategoryHomeGoods1.class)
	private List<CategoryHomeGoods1> data = new ArrayList<CategoryHomeGoods1>();

	public List<CategoryHomeGoods1> getData() {
		return data;
	}

	public void setData(List<CategoryHomeGoods1> data) {
		this.data = data;
	}
}
