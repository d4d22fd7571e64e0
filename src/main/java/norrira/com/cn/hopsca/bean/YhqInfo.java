/*
 * Holds one YhqInfo record read from XML by Simple: amount, name, a state code and its display
 * name, expiry, several usage-rule texts, a serial number, a PassWD value and a show flag. Every
 * element is optional and every value is kept as an unparsed string, so formatting and checks fall
 * to the code that reads it.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class YhqInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Amt is text, not a number. Parse it before doing arithmetic or comparing amounts, because as
	 * strings "9" sorts after "10".
	 */
	@Element(required = false)
	private String Amt;
	@Element(required = false)
	private String DiscountName;
	/**
	 * state holds a code and statename holds its display text. Both come separately from the XML,
	 * so nothing here keeps them consistent.
	 */
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String statename;
	@Element(required = false)
	private String Expiry;
	@Element(required = false)
	private String UsePrinciple;
	@Element(required = false)
	private String ProductLimit;
	@Element(required = false)
	private String UseRule;
	@Element(required = false)
	private String CouponTerminal;
	@Element(required = false)
	private String OperationMethod;

	/**
	 * The elements from SerialNo onward are bound like the others, and a missing one leaves its
	 * field null.
	 */
	@Element(required = false)
	private String SerialNo;
	@Element(required = false)
	private String PassWD;
	@Element(required = false)
	private String FlagShow;

	public String getAmt() {
		return Amt;
	}

	public void setAmt(String amt) {
		Amt = amt;
	}

	public String getDiscountName() {
		return DiscountName;
	}

	public void setDiscountName(String discountName) {
		DiscountName = discountName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatename() {
		return statename;
	}

	public void setStatename(String statename) {
		this.statename = statename;
	}

	public String getExpiry() {
		return Expiry;
	}

	public void setExpiry(String expiry) {
		Expiry = expiry;
	}

	public String getUsePrinciple() {
		return UsePrinciple;
	}

	public void setUsePrinciple(String usePrinciple) {
		UsePrinciple = usePrinciple;
	}

	public String getProductLimit() {
		return ProductLimit;
	}

	public void setProductLimit(String productLimit) {
		ProductLimit = productLimit;
	}

	public String getUseRule() {
		return UseRule;
	}

	public void setUseRule(String useRule) {
		UseRule = useRule;
	}

	public String getCouponTerminal() {
		return CouponTerminal;
	}

	public void setCouponTerminal(String couponTerminal) {
		CouponTerminal = couponTerminal;
	}

	public String getOperationMethod() {
		return OperationMethod;
	}

	public void setOperationMethod(String operationMethod) {
		OperationMethod = operationMethod;
	}

	/**
	 * Exposes the fixed serial version. Changing serialVersionUID makes Java deserialisation
	 * reject instances written with the old value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getSerialNo() {
		return SerialNo;
	}

	public void setSerialNo(String serialNo) {
		SerialNo = serialNo;
	}

	public String getPassWD() {
		return PassWD;
	}

	public void setPassWD(String passWD) {
		PassWD = passWD;
	}

	public String getFlagShow() {
		return FlagShow;
	}

	public void setFlagShow(String flagShow) {
		FlagShow = flagShow;
	}

}
