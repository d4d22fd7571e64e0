/*
 * Holds two optional string values, prinotice and pubnotice, that Simple fills from XML and leaves
 * null when they are missing.
 */
package norrira.com.cn.hopsca.bean;

import org.simpleframework.xml.Element;

/**
 * 
 * @ClassName: TzzxNumInfo 
 */
public class TzzxNumInfo {
	
	/**
	 * Kept as a string, so a caller that wants a number must parse it and check for null.
	 */
	@Element(required = false)
	private String prinotice;
	@Element(required = false)
	private String pubnotice;
	
	public String getPrinotice() {
		return prinotice;
	}
	public void setPrinotice(String prinotice) {
		this.prinotice = prinotice;
	}
	public String getPubnotice() {
		return pubnotice;
	}
	public void setPubnotice(String pubnotice) {
		this.pubnotice = pubnotice;
	}

}
