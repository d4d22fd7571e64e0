/*
 * Holds five optional XML-bound strings, each matched to an element named exactly like its field
 * and left null when absent. The class keeps no other state and does no validation.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class MallHomeproductTypes implements Serializable {
	private static final long serialVersionUID = 1L;
	/**服务编号*/
	@Element(required = false)
	private String pmcID;
	/**种类id*/
	@Element(required = false)
	private String ptID;// 种类id
	/**种类图片*/
	@Element(required = false)
	private String ptIconUrl;// 种类图片
	/**种类名称*/
	@Element(required = false)
	private String ptName;// 种类名称
	/**
	 * Kept as raw text with no check against the other fields; a missing element simply leaves it
	 * null.
	 */
	@Element(required = false)
	private String ptParentID;
	public String getPmcID() {
		return pmcID;
	}
	public void setPmcID(String pmcID) {
		this.pmcID = pmcID;
	}
	public String getPtID() {
		return ptID;
	}
	public void setPtID(String ptID) {
		this.ptID = ptID;
	}
	public String getPtIconUrl() {
		return ptIconUrl;
	}
	public void setPtIconUrl(String ptIconUrl) {
		this.ptIconUrl = ptIconUrl;
	}
	public String getPtName() {
		return ptName;
	}
	public void setPtName(String ptName) {
		this.ptName = ptName;
	}
	public String getPtParentID() {
		return ptParentID;
	}
	public void setPtParentID(String ptParentID) {
		this.ptParentID = ptParentID;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
