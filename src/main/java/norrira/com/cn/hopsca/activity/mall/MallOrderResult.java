/*
 * Serializable Simple XML model for an order list reply: an optional status object plus the order
 * entries.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import norrira.com.cn.hopsca.bean.CategoryStatusResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 订单列表（ecmobile /order/list）
 */
public class MallOrderResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private CategoryStatusResult status;
	/**
	 * Starts empty, so a reply without data still gives a list to iterate.
	 */
	@ElementList(required = false, type = MallOrderDataList.class)
	private List<MallOrderDataList> data = new ArrayList<MallOrderDataList>();

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public List<MallOrderDataList> getData() {
		return data;
	}

	public void setData(List<MallOrderDataList> data) {
		this.data = data;
	}
}
