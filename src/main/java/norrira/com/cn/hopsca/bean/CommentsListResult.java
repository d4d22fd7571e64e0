/*
 * Maps a review-list reply into an optional status block plus a list of reviews. The status and
 * the list are read independently, so either can be present without the other.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 商品评价列表（ecmobile /comments/list）
 */
public class CommentsListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private CategoryStatusResult status;
	/**
	 * The list starts empty, so no reviews in the reply means an empty list rather than null.
	 */
	@ElementList(required = false, type = Comments.class)
	private List<Comments> data = new ArrayList<Comments>();

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public List<Comments> getData() {
		return data;
	}

	public void setData(List<Comments> data) {
		this.data = data;
	}
}
