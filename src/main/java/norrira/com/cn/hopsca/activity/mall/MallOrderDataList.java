/*
 * Serializable order record read by Simple XML: order id, serial number, time, status, total fee,
 * payment info and the ordered goods. Every element is optional, so an absent one leaves its field
 * null, or leaves goods_list at its empty default. The record travels as an intent extra to
 * MallOrderInfoActivity, which prints these fields.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 订单
 */
public class MallOrderDataList implements Serializable {

	/**
	 * Explicit serialization id for the object passed in intent extras.
	 */
	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String order_id;
	@Element(required = false)
	private String order_sn;
	/**
	 * Time, status and fee are kept as the server's text and shown unchanged.
	 */
	@Element(required = false)
	private String order_time;
	@Element(required = false)
	private String order_status;
	@Element(required = false)
	private String total_fee;
	/**
	 * Nested payment info, null when the element is missing.
	 */
	@Element(required = false)
	private MallOrderInfo order_info;
	/**
	 * type names the element class; the initial empty list lets callers loop without a null check
	 * when the element is missing.
	 */
	@ElementList(required = false, type = MallSpBuyListItem.class)
	private List<MallSpBuyListItem> goods_list = new ArrayList<MallSpBuyListItem>();

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public MallOrderInfo getOrder_info() {
		return order_info;
	}

	public void setOrder_info(MallOrderInfo order_info) {
		this.order_info = order_info;
	}

	public List<MallSpBuyListItem> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<MallSpBuyListItem> goods_list) {
		this.goods_list = goods_list;
	}
}
