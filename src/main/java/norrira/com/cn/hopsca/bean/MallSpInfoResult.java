/*
 * Pairs a CategoryStatusResult with a MallSpInfoData, each bound by Simple as an optional nested
 * element. Either reference is null when the document omits it, so callers should check both
 * before use.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商家信息
 *
 */
public class MallSpInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 返回状态消息
	 */
	@Element(required = false)
	private CategoryStatusResult status;
	/**
	 * 商家信息
	 */
	@Element(required = false)
	private MallSpInfoData data;
	public CategoryStatusResult getStatus() {
		return status;
	}
	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}
	public MallSpInfoData getData() {
		return data;
	}
	public void setData(MallSpInfoData data) {
		this.data = data;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
