/*
 * One topic reply as read from XML: a reply id, the author's uid and name, and the reply text.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 话题的回复
 */
@Root
public class RmhtCommentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All four fields are optional strings. A missing element leaves null, so display code gets
	 * null rather than an empty string.
	 */
	@Element(required = false)
	private String rid;
	@Element(required = false)
	private String uid;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String replycontent;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReplycontent() {
		return replycontent;
	}

	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
	}
}
