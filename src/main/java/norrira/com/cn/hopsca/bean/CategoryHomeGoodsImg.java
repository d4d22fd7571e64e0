/*
 * The small and thumb image elements of a mall goods item, both optional strings.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 商城商品图片
 */
public class CategoryHomeGoodsImg implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String small;
	@Element(required = false)
	private String thumb;

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
