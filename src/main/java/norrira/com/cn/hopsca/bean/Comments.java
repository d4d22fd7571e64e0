/*
 * Holds one goods review, with author, content and creation text, read from XML.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商品评价
 */
public class Comments implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each field name is also the element name, so renaming a field breaks parsing.
	 */
	@Element(required = false)
	private String author;
	@Element(required = false)
	private String content;
	/**
	 * The creation value stays a plain string and is not parsed as a date.
	 */
	@Element(required = false)
	private String create;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate() {
		return create;
	}

	public void setCreate(String create) {
		this.create = create;
	}
}
