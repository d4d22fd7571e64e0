/*
 * Holds one record of optional string fields that Simple XML fills from a document and writes back
 * out, with one getter and setter pair per field. No field is computed or checked. Every element
 * is optional, so any field whose element is missing from the document stays null, and callers
 * must handle that.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class EltavexResult implements Serializable {

	/**
	 * Fixed serialization version. Change it only if earlier serialized instances should stop
	 * being readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 秒豆id
	 */
	@Element(required = false)
	private String Miaodouid;

	/**
	 * 秒豆名称
	 */
	@Element(required = false)
	private String Miaodouname;
	/**
	 * 钥匙编号
	 */
	@Element(required = false)
	private String KeyNo;
	/**
	 * 钥匙名称
	 */
	@Element(required = false)
	private String KeyName;
	/**
	 * 小区名称
	 */
	@Element(required = false)
	private String Community;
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
	 * 楼号编号
	 */
	@Element(required = false)
	private String BuildingId;
	/**
	 * 楼号名称
	 */
	@Element(required = false)
	private String BuildingName;


	/**
	 * 申请人名称
	 */
	@Element(required = false)
	private String ApplyUser;

	public String getApplyUser() {
		return ApplyUser;
	}

	public void setApplyUser(String applyUser) {
		ApplyUser = applyUser;
	}
	public String getMiaodouid() {
		return Miaodouid;
	}

	public void setMiaodouid(String miaodouid) {
		Miaodouid = miaodouid;
	}

	public String getMiaodouname() {
		return Miaodouname;
	}

	public void setMiaodouname(String miaodouname) {
		Miaodouname = miaodouname;
	}

	public String getKeyNo() {
		return KeyNo;
	}

	public void setKeyNo(String keyNo) {
		KeyNo = keyNo;
	}

	public String getKeyName() {
		return KeyName;
	}

	public void setKeyName(String keyName) {
		KeyName = keyName;
	}

	public String getCommunity() {
		return Community;
	}

	public void setCommunity(String community) {
		Community = community;
	}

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

	public String getBuildingId() {
		return BuildingId;
	}

	public void setBuildingId(String buildingId) {
		BuildingId = buildingId;
	}

	public String getBuildingName() {
		return BuildingName;
	}

	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}

	/**
	 * Static accessor that only returns the serialization constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
