/*
 * Maps a category-home reply from XML into an optional status block and an optional list of goods
 * entries, filled by Simple XML through field annotations.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 商城首页分类商品（ecmobile /home/category）
 */
public class CategoryHomeResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private CategoryStatusResult status;
	/**
	 * The list starts empty, so a reply without this element leaves an empty list rather than
	 * null. The getter returns this same list object, not a copy.
	 */
	@ElementList(required = false, type = CategoryHomeGoodsResult.class)
	private List<CategoryHomeGoodsResult> data = new ArrayList<CategoryHomeGoodsResult>();

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public List<CategoryHomeGoodsResult> getData() {
		return data;
	}

	public void setData(List<CategoryHomeGoodsResult> data) {
		this.data = data;
	}
}
