/*
 * Serializable Simple XML model holding a session's sid and uid, both optional and null when
 * absent from the reply.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商城登录会话（ecmobile session）
 */
public class MallSessionResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String sid;
	@Element(required = false)
	private String uid;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
