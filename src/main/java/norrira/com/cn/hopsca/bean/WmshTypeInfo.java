/*
 * Carries one type entry read from XML by Simple: an id, a display name, a picture URL and a flag,
 * all kept as raw strings with no parsing or checks.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 说明：微商城、乐园类型信息
 *
 */
@Root
public class WmshTypeInfo  implements   Serializable{
 
	private static final long serialVersionUID = 1L;
	
	@Element(required = false)
	private String selloutid;
	@Element(required = false)
	private String selloutname;
	@Element(required = false)
	private String PicUrl;
	/**
	 * The flag is stored as text and compared as text. A missing element leaves it null, which
	 * callers must treat like any value other than "1".
	 */
	@Element(required = false)
	private String FlagBaidu;//是否是百度 1：是  非1：否
	
	public String getSelloutid() {
		return selloutid;
	}
	public void setSelloutid(String selloutid) {
		this.selloutid = selloutid;
	}
	public String getSelloutname() {
		return selloutname;
	}
	public void setSelloutname(String selloutname) {
		this.selloutname = selloutname;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getFlagBaidu() {
		return FlagBaidu;
	}
	public void setFlagBaidu(String flagBaidu) {
		FlagBaidu = flagBaidu;
	}
	
	
	

}
