/*
 * Holds one record of eight optional strings bound from XML by Simple under a root annotation,
 * with plain getters and setters. The status and the checked flag are kept as text, so callers
 * compare strings, and any absent element leaves null. The class is not Serializable, so it cannot
 * be passed where Java serialization is required.
 */
package norrira.com.cn.hopsca.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 门禁申请信息类
 * 
 */
@Root
public class MyXqInfo {
	/**
	 * 小区编号
	 */
	@Element(required = false)
	private String GardenId;
	/**
	 * 小区名称
	 */
	@Element(required = false)
	private String GardenName;
	/**
	 * 房号名称
	 */
	@Element(required = false)
	private String newname;
	/**
	 * 房号编号
	 */
	@Element(required = false)
	private String HouseName;
	/**
	 * 房间id
	 */
	@Element(required = false)
	private String HouseId;
	/**
	 * 状态
	 */
	@Element(required = false)
	private String status;
	/**
	 * 图片地址
	 */
	@Element(required = false)
	private String picurl;
	/**
	 * 是否检查
	 */
	@Element(required = false)
	private String FlagChecked;
	
	/**
	 * Accessor order differs from field order, which has no effect on binding because Simple
	 * matches each element by field name.
	 */
	public String getGardenId() {
		return GardenId;
	}
	public void setGardenId(String gardenId) {
		GardenId = gardenId;
	}
	public String getGardenName() {
		return GardenName;
	}
	public void setGardenName(String gardenName) {
		GardenName = gardenName;
	}
	public String getNewname() {
		return newname;
	}
	public void setNewname(String newname) {
		this.newname = newname;
	}
	public String getHouseName() {
		return HouseName;
	}
	public void setHouseName(String houseName) {
		HouseName = houseName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getHouseId() {
		return HouseId;
	}
	public void setHouseId(String houseId) {
		HouseId = houseId;
	}
	/**
	 * Returns the flag as raw text or null; no boolean conversion happens here.
	 */
	public String getFlagChecked() {
		return FlagChecked;
	}
	public void setFlagChecked(String flagChecked) {
		FlagChecked = flagChecked;
	}
	
	
}
