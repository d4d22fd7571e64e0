/*
 * Maps a category reply from XML into one optional list of category entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * 商城分类（ecmobile /category）
 */
public class CategoryResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The list is initialised empty, so a reply without it gives an empty list and not null. The
	 * getter returns the live list.
	 */
	@ElementList(required = false, type = CategoryDataResult.class)
	private List<CategoryDataResult> data = new ArrayList<CategoryDataResult>();

	public List<CategoryDataResult> getData() {
		return data;
	}

	public void setData(List<CategoryDataResult> data) {
		this.data = data;
	}
}
