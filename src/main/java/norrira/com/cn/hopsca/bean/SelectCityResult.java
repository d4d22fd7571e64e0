/*
 * Flat record that places one community under its city and area as three id and name pairs, all
 * held as strings.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 小区所在的城市、区域
 */
@Root
public class SelectCityResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Ids are strings, so compare them with equals, not ==. All six fields are null when their
	 * elements are absent.
	 */
	@Element(required = false)
	private String cid;// 城市编号
	@Element(required = false)
	private String cname;// 城市名称
	@Element(required = false)
	private String aid;// 区域编号
	@Element(required = false)
	private String aname;// 区域名称
	@Element(required = false)
	private String gid;// 小区编号
	@Element(required = false)
	private String gname;// 小区名称

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}
}
