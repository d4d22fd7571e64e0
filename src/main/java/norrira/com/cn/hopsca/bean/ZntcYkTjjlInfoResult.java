/*
 * Holds one monthly-card application record bound from XML by Simple: card and lot ids, lot name,
 * card count and dates, amount, start and expiry times, review state with its name and message,
 * plate, user, card id and application time. All fields are optional strings with no parsing, so
 * date and amount handling is left to readers.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ZntcYkTjjlInfoResult  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Element(required = false)
	private String monthcardid;//月卡ID
	@Element(required = false)
	private String parkid;//停车场ID
	@Element(required = false)
	private String parkname;//停车场名称
	/**
	 * cardtime packs a count and a date into one string as sent, and nothing here splits it.
	 */
	@Element(required = false)
	private String cardtime;//办卡次数和日期
	@Element(required = false)
	private String monthcardamt;//月卡类型金额
	@Element(required = false)
	private String starttime;//开始时间
	@Element(required = false)
	private String time;//失效日期
	/**
	 * pstate is compared as text against the codes listed beside it, and a missing element leaves
	 * null, which matches none of them. pstatename arrives separately, so the two are not kept in
	 * step here.
	 */
	@Element(required = false)
	private String pstate;//状态 0 审核中    1 已通过   4已删除   2 失败
	@Element(required = false)
	private String msg;//审核结果
	@Element(required = false)
	private String platenumber;//车牌号
	/**
	 * UserId is capitalised, so it binds to an element of that exact name, unlike the lowercase
	 * ids beside it.
	 */
	@Element(required = false)
	private String UserId;//用户ID
	@Element(required = false)
	private String cardId;//卡ID
	@Element(required = false)
	private String pstatename;//状态名称
	@Element(required = false)
	private String logtime;//申请时间
	
	public String getMonthcardid() {
		return monthcardid;
	}
	public void setMonthcardid(String monthcardid) {
		this.monthcardid = monthcardid;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getParkid() {
		return parkid;
	}
	public void setParkid(String parkid) {
		this.parkid = parkid;
	}
	public String getParkname() {
		return parkname;
	}
	public void setParkname(String parkname) {
		this.parkname = parkname;
	}
	public String getCardtime() {
		return cardtime;
	}
	public void setCardtime(String cardtime) {
		this.cardtime = cardtime;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getMonthcardamt() {
		return monthcardamt;
	}
	public void setMonthcardamt(String monthcardamt) {
		this.monthcardamt = monthcardamt;
	}
	public String getPstate() {
		return pstate;
	}
	public void setPstate(String pstate) {
		this.pstate = pstate;
	}
	public String getPlatenumber() {
		return platenumber;
	}
	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getPstatename() {
		return pstatename;
	}
	public void setPstatename(String pstatename) {
		this.pstatename = pstatename;
	}
	/**
	 * Exposes the serial version used when these records are serialised.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	
}
