/*
 * Models a list-style response: a status string, a message, an integer total and a list of
 * KmgmlockResult items, all optional and bound by Simple. The list starts as an empty ArrayList,
 * so callers can iterate it without a null check when the list element is absent. setLIST can
 * still replace the list with null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 门禁列表
 *
 */
@Root
public class KmgmlockInfoResult  implements Serializable{
	private static final long serialVersionUID = 1L; 
	/**
	 * 状态
	 */
	@Element(required = false)
	private String status;
	/**
	 * 返回消息
	 */
	@Element(required = false)
	private String returnMsg;
	/**
	 * 用户总数
	 */
	@Element(required = false)
	private int TATAL_COUNT;
	/**
	 * 用户列表
	 */
	@ElementList(required = false, type = KmgmlockResult.class)
	private List<KmgmlockResult> LIST = new ArrayList<KmgmlockResult>();
 	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getReturnMsg() {
		return returnMsg;
	}
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
	/**
	 * A primitive int cannot be null, so a missing count reads as 0. Callers cannot tell an absent
	 * count from a real zero.
	 */
	public int getTATAL_COUNT() {
		return TATAL_COUNT;
	}
	public void setTATAL_COUNT(int tATAL_COUNT) {
		TATAL_COUNT = tATAL_COUNT;
	}
	public List<KmgmlockResult> getLIST() {
		return LIST;
	}
	public void setLIST(List<KmgmlockResult> lIST) {
		LIST = lIST;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
