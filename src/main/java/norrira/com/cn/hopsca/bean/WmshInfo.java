/*
 * One list entry read by Simple XML, holding eighteen optional string fields and no logic. Each
 * field maps to an element with exactly the field's name, and an element that is missing leaves
 * its field null. Counts and prices are kept as text, so callers parse them.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 周边商家
 */
@Root
public class WmshInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String cid;
	@Element(required = false)
	private String cname;
	@Element(required = false)
	private String picurl;
	@Element(required = false)
	private String LicPicUrl;
	@Element(required = false)
	private String zan;
	@Element(required = false)
	private String cai;
	@Element(required = false)
	private String contentnum;
	@Element(required = false)
	private String start;
	@Element(required = false)
	private String collectnum;
	@Element(required = false)
	private String memo1;
	@Element(required = false)
	private String memo2;
	@Element(required = false)
	private String GOS;
	@Element(required = false)
	private String NatureName;
	@Element(required = false)
	private String price;
	@Element(required = false)
	private String typename;
	@Element(required = false)
	private String phone;
	@Element(required = false)
	private String addr;
	@Element(required = false)
	private String FlagMyZan;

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

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getLicPicUrl() {
		return LicPicUrl;
	}

	public void setLicPicUrl(String licPicUrl) {
		LicPicUrl = licPicUrl;
	}

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	public String getCai() {
		return cai;
	}

	public void setCai(String cai) {
		this.cai = cai;
	}

	public String getContentnum() {
		return contentnum;
	}

	public void setContentnum(String contentnum) {
		this.contentnum = contentnum;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getCollectnum() {
		return collectnum;
	}

	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}

	public String getMemo1() {
		return memo1;
	}

	public void setMemo1(String memo1) {
		this.memo1 = memo1;
	}

	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String memo2) {
		this.memo2 = memo2;
	}

	public String getGOS() {
		return GOS;
	}

	public void setGOS(String gOS) {
		GOS = gOS;
	}

	public String getNatureName() {
		return NatureName;
	}

	public void setNatureName(String natureName) {
		NatureName = natureName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getFlagMyZan() {
		return FlagMyZan;
	}

	public void setFlagMyZan(String flagMyZan) {
		FlagMyZan = flagMyZan;
	}
}
