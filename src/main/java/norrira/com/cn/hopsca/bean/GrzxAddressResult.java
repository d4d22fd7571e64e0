/*
 * Maps the address-list reply into an optional status block plus a list of addresses.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 收货地址列表（ecmobile /address/list）
 */
public class GrzxAddressResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private CategoryStatusResult status;
	/**
	 * Typed as ArrayList, not List, so callers get the concrete type. It starts empty, so a reply
	 * without addresses gives an empty list.
	 */
	@ElementList(required = false, type = GrzxAddress.class)
	private ArrayList<GrzxAddress> data = new ArrayList<GrzxAddress>();

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public ArrayList<GrzxAddress> getData() {
		return data;
	}

	public void setData(ArrayList<GrzxAddress> data) {
		this.data = data;
	}
}
