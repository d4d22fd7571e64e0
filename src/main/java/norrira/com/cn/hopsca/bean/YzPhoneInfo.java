/*
 * One list entry with a single optional phone string, which is null when its element is absent.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 业主预留电话
 */
@Root
public class YzPhoneInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String phone;// 手机号

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
