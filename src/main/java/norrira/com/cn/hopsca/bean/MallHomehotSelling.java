package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

/**
 * 商城首页商品项（MallHomeResult 的列表元素）
 */
public class MallHomehotSelling implements Serializable {

	/**
	 * No fields are mapped; an instance carries only its type.
	 */
	private static final long serialVersionUID = 1L;
}
