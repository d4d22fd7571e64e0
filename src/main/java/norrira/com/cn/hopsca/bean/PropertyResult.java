/*
 * Holds one property repair record as plain strings, filled and read only through its getters and
 * setters. Unlike most of the other beans in this package, it carries no Simple XML annotations,
 * so any mapping from a server reply has to set these fields explicitly. None of the values is
 * parsed, checked or converted here.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

public class PropertyResult implements Serializable{


	/**
	 * 小区房产报修信息
	 */


	private String UserRepairId;
	private String content;
	private String times;
	private String state;
	/**
	 * Stored apart from state, and no code here keeps the two in step, so whoever sets one must
	 * set the matching other.
	 */
	private String StateName;
	private String GardenId;
	private String GardenName;
	private String phone;
	private String TEMPDB_ID;
	private String RepairAmdinName;
	/**
	 * Kept as text with no parsing, so callers compare it as a string rather than as a boolean.
	 */
	private String FlagIsComment;
	private String Catego;
	private String BuildingName;
	private String HouseName;
	private String addr;

	public String getUserRepairId() {
		return UserRepairId;
	}

	/**
	 * The parameter differs from the capitalised field only in its first letter, so this plain
	 * assignment reaches the field without needing this.
	 */
	public void setUserRepairId(String userRepairId) {
		UserRepairId = userRepairId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The getter and setter keep the field's spelling, so a tool that derives property names from
	 * these methods sees that same spelling.
	 */
	public String getTEMPDB_ID() {
		return TEMPDB_ID;
	}

	public void setTEMPDB_ID(String tEMPDB_ID) {
		TEMPDB_ID = tEMPDB_ID;
	}

	public String getRepairAmdinName() {
		return RepairAmdinName;
	}

	public void setRepairAmdinName(String repairAmdinName) {
		RepairAmdinName = repairAmdinName;
	}

	public String getFlagIsComment() {
		return FlagIsComment;
	}

	public void setFlagIsComment(String flagIsComment) {
		FlagIsComment = flagIsComment;
	}

	public String getCatego() {
		return Catego;
	}

	public void setCatego(String catego) {
		Catego = catego;
	}

	public String getBuildingName() {
		return BuildingName;
	}

	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}

	public String getHouseName() {
		return HouseName;
	}

	public void setHouseName(String houseName) {
		HouseName = houseName;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}


}
