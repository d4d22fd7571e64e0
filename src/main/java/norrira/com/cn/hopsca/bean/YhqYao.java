/*
 * Holds one YhqYao record read from XML by Simple: id, name, picture URL, amount, state, expiry,
 * message and rule, all optional strings.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class YhqYao  implements Serializable{
	@Element(required = false)
	private String DiscountId;
	@Element(required = false)
	private String DiscountName;
	@Element(required = false)
	private String PicUrl;
	/**
	 * Amt is text, so parse it before comparing or summing amounts.
	 */
	@Element(required = false)
	private String Amt;
	/**
	 * State is capitalised, so Simple binds it to an element named State, unlike the lowercase
	 * state in YhqInfo.
	 */
	@Element(required = false)
	private String State;
	@Element(required = false)
	private String Expiry;
	@Element(required = false)
	private String Msg;
	@Element(required = false)
	private String UseRule;
	
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public String getDiscountId() {
		return DiscountId;
	}
	public void setDiscountId(String discountId) {
		DiscountId = discountId;
	}
	public String getDiscountName() {
		return DiscountName;
	}
	public void setDiscountName(String discountName) {
		DiscountName = discountName;
	}
	public String getExpiry() {
		return Expiry;
	}
	public void setExpiry(String expiry) {
		Expiry = expiry;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getAmt() {
		return Amt;
	}
	public void setAmt(String amt) {
		Amt = amt;
	}
	public String getUseRule() {
		return UseRule;
	}
	public void setUseRule(String useRule) {
		UseRule = useRule;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Declaring this after the methods has no effect, because Java serialisation reads this static
	 * field by name wherever it sits in the class.
	 */
	private static final long serialVersionUID = 1L;


}
