/*
 * Groups one optional string array and three optional typed lists, all bound from XML by Simple
 * and exposed through getters and setters. The three lists start empty, so callers can iterate
 * them without null checks. The array has no initializer, so it stays null when its element is
 * absent.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class MallHomeResult implements Serializable{

	@Element(required = false)
	private String[] adImages;
	/**
	 * Each list names its entry class through the type attribute, and Simple instantiates that
	 * class for every entry it reads into the list.
	 */
	@ElementList(required = false, type = MallHomehotSelling.class)
	private List<MallHomehotSelling> hotSelling=new ArrayList<MallHomehotSelling>();
	@ElementList(required = false, type = MallHomeproductTypes.class)
	private List<MallHomeproductTypes> productTypes=new ArrayList<MallHomeproductTypes>();
	@ElementList(required = false, type = MallHomerecommends.class)
	private List<MallHomerecommends> recommends=new ArrayList<MallHomerecommends>();
	
	public String[] getAdImages() {
		return adImages;
	}
	public void setAdImages(String[] adImages) {
		this.adImages = adImages;
	}
	public List<MallHomehotSelling> getHotSelling() {
		return hotSelling;
	}
	public void setHotSelling(List<MallHomehotSelling> hotSelling) {
		this.hotSelling = hotSelling;
	}
	public List<MallHomeproductTypes> getProductTypes() {
		return productTypes;
	}
	public void setProductTypes(List<MallHomeproductTypes> productTypes) {
		this.productTypes = productTypes;
	}
	public List<MallHomerecommends> getRecommends() {
		return recommends;
	}
	public void setRecommends(List<MallHomerecommends> recommends) {
		this.recommends = recommends;
	}
}
