/*
 * Holds one spending record read from XML by Simple: date, item, amount, a note and a user id,
 * each an optional string kept exactly as received.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ZntcXfjlInfoResult  implements Serializable{

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String vardate;//消费日期
	@Element(required = false)
	private String varitem;//消费项目
	/**
	 * varmoney is text. Convert it to a decimal type before totalling records, because string
	 * comparison or concatenation gives wrong results.
	 */
	@Element(required = false)
	private String varmoney;//消费金额
	/**
	 * DetNote keeps its capitalised name, and Simple uses that same name as the element name.
	 */
	@Element(required = false)
	private String DetNote;
	@Element(required = false)
	private String userid;//用户id
	
	public String getVaritem() {
		return varitem;
	}
	public void setVaritem(String varitem) {
		this.varitem = varitem;
	}
	public String getVarmoney() {
		return varmoney;
	}
	public void setVarmoney(String varmoney) {
		this.varmoney = varmoney;
	}
	public String getDetNote() {
		return DetNote;
	}
	public void setDetNote(String detNote) {
		DetNote = detNote;
	}
	public String getVardate() {
		return vardate;
	}
	public void setVardate(String vardate) {
		this.vardate = vardate;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
