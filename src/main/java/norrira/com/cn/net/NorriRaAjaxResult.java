package norrira.com.cn.net;

import org.simpleframework.xml.core.Persister;

import com.google.gson.Gson;

/**
 * 请求返回的原始内容，可按GSON或XML解析成实体
 */
public class NorriRaAjaxResult {

	public enum ParseType {
		GSON, XML
	}

	private final String result;

	public NorriRaAjaxResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	/**
	 * 解析失败时返回null
	 */
	public <T> T read(Class<T> cls, ParseType type) {
		if (result == null) {
			return null;
		}
		try {
			if (type == ParseType.XML) {
				return new Persister().read(cls, result, false);
			}
			return new Gson().fromJson(result, cls);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return result;
	}
}
