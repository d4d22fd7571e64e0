/*
 * Maps a reply listing a compound's shake-to-open keys: a result code and a list of key entries.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区的摇一摇钥匙
 */
@Root
public class EltavexByGardenIdListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/** Y：成功 */
	@Element(required = false)
	private String ret;
	/** 钥匙列表 */
	@ElementList(required = false, type = EltavexResult.class)
	private List<EltavexResult> info = new ArrayList<EltavexResult>();

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public List<EltavexResult> getInfo() {
		return info;
	}

	public void setInfo(List<EltavexResult> info) {
		this.info = info;
	}
}
