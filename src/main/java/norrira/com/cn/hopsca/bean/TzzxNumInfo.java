package norrira.com.cn.hopsca.bean;

import org.simpleframework.xml.ElementList;

/**
 * 
 * @ClassName: TzzxNumInfo 
 */
public class TzzxNumInfo {
	
	@ElementList(required = false)
	private String prinotice;
	@ElementList(required = false)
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
