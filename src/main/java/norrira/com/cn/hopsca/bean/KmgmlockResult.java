package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 门锁
 */
@Root
public class KmgmlockResult implements Serializable {

	/**
	 * Holds one door lock bound to a user: the user and lock identifiers, its position by
	 * compound, building, floor and room, its type, and whether it is the default.
	 */
	private static final long serialVersionUID = 1L;
	/** 用户id */
	@Element(required = false)
	private String uid;
	/** 1：默认门锁 */
	@Element(required = false)
	private String state;
	/** 房号 */
	@Element(required = false)
	private String roomno;
	/** 门锁名称 */
	@Element(required = false)
	private String lockname;
	/** 门锁id */
	@Element(required = false)
	private String lockid;
	/** 楼层号 */
	@Element(required = false)
	private String floorno;
	/** 门锁类型：1小区门，2单元门，3入户门 */
	@Element(required = false)
	private String categoid;
	/** 小区号 */
	@Element(required = false)
	private String communityno;
	/** 楼号 */
	@Element(required = false)
	private String buildno;

	/**
	 * Each accessor reads or writes one field directly, with no validation or conversion.
	 */
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRoomno() {
		return roomno;
	}

	public void setRoomno(String roomno) {
		this.roomno = roomno;
	}

	public String getLockname() {
		return lockname;
	}

	public void setLockname(String lockname) {
		this.lockname = lockname;
	}

	public String getLockid() {
		return lockid;
	}

	public void setLockid(String lockid) {
		this.lockid = lockid;
	}

	public String getFloorno() {
		return floorno;
	}

	public void setFloorno(String floorno) {
		this.floorno = floorno;
	}

	public String getCategoid() {
		return categoid;
	}

	public void setCategoid(String categoid) {
		this.categoid = categoid;
	}

	public String getCommunityno() {
		return communityno;
	}

	public void setCommunityno(String communityno) {
		this.communityno = communityno;
	}

	public String getBuildno() {
		return buildno;
	}

	public void setBuildno(String buildno) {
		this.buildno = buildno;
	}
}
