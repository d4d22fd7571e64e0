/*
 * Maps a bill record from XML through Simple, with every field optional. Amounts, times and the
 * pay flag stay as strings and are never converted here. One field starts with a default, so a
 * reply that leaves out its element still yields a known value instead of null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ShjfZdInfo implements Serializable{
	
	/**
	 * 我的账单信息
	 */
	private static final long serialVersionUID = 1L;
	
	@Element(required = false)
	private String allname;//登录手机号或用户名称
	/**
	 * Money values are strings, so summing or comparing them means parsing first; comparing them
	 * as text puts "9" after "10".
	 */
	@Element(required = false)
	private String TotalAmt;//待缴金额
	@Element(required = false)
	private String PayAmt;//本月消费
	@Element(required = false)
	private String content;//缴费明细
	@Element(required = false)
	private String PayId;//缴费id
	@Element(required = false)
	private String PayTime;//缴费时间
	@Element(required = false)
	private String FlagPay;//缴费状态
	@Element(required = false)
	private String logtime;//发布信息时间
	@Element(required = false)
	private String title;//标题
	/**
	 * Has no comment of its own, and like the amounts above it stays unparsed.
	 */
	@Element(required = false)
	private String MyMoney;
	/**
	 * Simple sets only the elements it finds, so when the reply has no start element this field
	 * keeps "N" rather than becoming null.
	 */
	@Element(required = false)
	private String start="N";//启动标记
	
	public String getAllname() {
		return allname;
	}
	public void setAllname(String allname) {
		this.allname = allname;
	}
	
	public String getTotalAmt() {
		return TotalAmt;
	}
	public void setTotalAmt(String totalAmt) {
		TotalAmt = totalAmt;
	}
	public String getPayAmt() {
		return PayAmt;
	}
	public void setPayAmt(String payAmt) {
		PayAmt = payAmt;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPayId() {
		return PayId;
	}
	public void setPayId(String payId) {
		PayId = payId;
	}
	public String getPayTime() {
		return PayTime;
	}
	public void setPayTime(String payTime) {
		PayTime = payTime;
	}
	public String getFlagPay() {
		return FlagPay;
	}
	public void setFlagPay(String flagPay) {
		FlagPay = flagPay;
	}
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMyMoney() {
		return MyMoney;
	}
	public void setMyMoney(String myMoney) {
		MyMoney = myMoney;
	}
	/**
	 * Returns the fixed version constant used by Java serialization.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	

}
