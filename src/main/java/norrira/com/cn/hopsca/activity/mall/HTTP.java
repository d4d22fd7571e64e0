/*
 * Blocking form POST helper for mall requests. It writes the body as UTF-8, reads the whole reply
 * into memory and returns it as a UTF-8 string. isSucceed checks the JSON status flag of such a
 * reply. PostURLConnection must run off the UI thread, as MallListActivity does.
 */
package norrira.com.cn.hopsca.activity.mall;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 商城接口的同步表单提交，由调用方在自己的线程里执行
 */
public class HTTP {

	/**
	 * 以表单方式提交 params（如 json=...），返回应答正文；失败时返回""
	 */
	public static String PostURLConnection(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 30 s each for connecting and reading; a timeout throws and ends in the ""
			// return below.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// params must already be URL-encoded, as MallListActivity does for its json= value.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an error status that makes getInputStream throw, yields an
			// empty string, not null.
			return "";
		} finally {
			if (conn != null) {
				// Runs on success and on failure alike.
				conn.disconnect();
			}
		}
	}

	/**
	 * 应答的 status.succeed 是否为 1；读不出时算失败
	 */
	public static boolean isSucceed(String json) {
		try {
			// {"status":{"succeed":1}} gives true; missing keys, non-JSON text or "" throw and
			// give false.
			return new JSONObject(json).getJSONObject("status").getInt("succeed") == 1;
		} catch (Exception e) {
			return false;
		}
	}
}
