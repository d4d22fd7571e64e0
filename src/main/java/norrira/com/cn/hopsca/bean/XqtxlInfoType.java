/*
 * Pairs a call type string with a list of XqtxlInfo entries read from XML by Simple. The list is
 * bound through @ElementList, with its entry class given explicitly.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class XqtxlInfoType implements Serializable{
	@Element(required = false)
	private String calltype;
	/**
	 * Starts as an empty list, so a newly constructed instance returns a list rather than null
	 * from getData until setData stores another value.
	 */
	@ElementList(required = false, type = XqtxlInfo.class)
	private List<XqtxlInfo> data=new ArrayList<XqtxlInfo>();
	public String getCalltype() {
		return calltype;
	}
	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}
	public List<XqtxlInfo> getData() {
		return data;
	}
	public void setData(List<XqtxlInfo> data) {
		this.data = data;
	}
	
}
