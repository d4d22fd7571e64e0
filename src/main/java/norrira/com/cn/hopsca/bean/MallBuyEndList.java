/*
 * Wraps a list of MallBuyEnd items in a Serializable holder. The list starts as an empty
 * ArrayList, so getInfo never returns null unless setInfo was given null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallBuyEndList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<MallBuyEnd> info =new ArrayList<MallBuyEnd>();

	public List<MallBuyEnd> getInfo() {
		return info;
	}

	public void setInfo(List<MallBuyEnd> info) {
		this.info = info;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
