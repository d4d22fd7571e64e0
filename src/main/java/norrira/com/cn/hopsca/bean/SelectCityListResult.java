/*
 * Reply listing SelectCityResult entries along with state and msg.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区所在城市、区域信息返回结果（成功为Y）
 */
@Root
public class SelectCityListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	/**
	 * Empty by default. Each entry carries a city, an area and a community id together, so one
	 * entry is one community with its location.
	 */
	@ElementList(required = false, type = SelectCityResult.class)
	private List<SelectCityResult> info = new ArrayList<SelectCityResult>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<SelectCityResult> getInfo() {
		return info;
	}

	public void setInfo(List<SelectCityResult> info) {
		this.info = info;
	}
}
