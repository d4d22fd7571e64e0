/*
 * Maps a reply holding only a state and a list of YhqYao entries; unlike its neighbours it has no
 * message field.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 摇到的红包（优惠券）
 */
@Root
public class YhqYaoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/** Y：成功 */
	@Element(required = false)
	private String state;
	/** 优惠券列表 */
	@ElementList(required = false, type = YhqYao.class)
	private List<YhqYao> info = new ArrayList<YhqYao>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<YhqYao> getInfo() {
		return info;
	}

	public void setInfo(List<YhqYao> info) {
		this.info = info;
	}
}
