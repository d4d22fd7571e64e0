/*
 * Creates one shared HTTP client on first use and builds the signed request parameters that go
 * with it. getInstances builds the client once, setting the timeout, the retry count and HTTPS
 * trust from a bundled keystore, and returns the same client on every later call. The initParams
 * overloads fill common fields (service, OS version, handset model, app version, timestamp, device
 * id) plus an MD5 authstring, then add caller pairs and optionally a file. getParameters builds
 * the same core fields as a query string instead. Every builder replaces the static
 * norriRaAjaxParams and returns it, so each call drops the object the previous call stored there.
 */
package norrira.com.cn.hopsca.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.MD5;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpHelper {
	/**
	 * Its only role is to show whether the client has been built; callers get norriRaAjaxHttp, not
	 * this object.
	 */
	private static HttpHelper httpHelper = null;
	private static NorriRaAjaxHttp norriRaAjaxHttp = null;
	/**
	 * Reassigned by every params builder; the returned reference is the one a caller should keep.
	 */
	private static NorriRaAjaxParams norriRaAjaxParams = null;

	/**
	 * configSSLSocketFactory must run last, because it writes into the static client assigned at
	 * the start of this constructor.
	 */
	private HttpHelper(Context context) {
		// 实例化中间层的处理类
		norriRaAjaxHttp = new NorriRaAjaxHttp();
		// 初始化http方式为commonhttp方式
		norriRaAjaxHttp.init(NorriRaAjaxHttp.HttpTypeMode.COMMONHTTP, context);
		// 配置请求时长
		norriRaAjaxHttp.configTimeout(60000);
		// 请求失败后的重试次数
		norriRaAjaxHttp.configRequestExecutionRetryCount(10);
		// http 访问https
		configSSLSocketFactory(context);
	}

	/**
	 * The first caller's context sets up the client and loads the trust store; contexts passed on
	 * later calls are ignored.
	 */
	public static NorriRaAjaxHttp getInstances(Context con) {
		if (httpHelper == null) {
			httpHelper = new HttpHelper(con);
		}
		return norriRaAjaxHttp;
	}

	/**
	 * Signs with the fixed FlowConsts.key, whereas the overloads below prefer a stored syskey;
	 * version comes straight from PackageInfo.versionName.
	 */
	public static NorriRaAjaxParams initParams(Context context) {
		norriRaAjaxParams = new NorriRaAjaxParams();
		norriRaAjaxParams.put("service", FlowConsts.service);
		norriRaAjaxParams.put("osversion", FlowConsts.osversion);
		String cellmodel = FlowConsts.celltype;
		// Any model containing "HUA" is sent as plain "HUAWEI"; other models are URL-encoded, e.g.
		// "Mi 6" becomes "Mi+6".
		if (cellmodel.contains("HUA")) {
			cellmodel = "HUAWEI";
		}
		try {
			cellmodel = URLEncoder.encode(cellmodel, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		norriRaAjaxParams.put("celltype", cellmodel);
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			String version = pi.versionName;
			norriRaAjaxParams.put("version", version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		norriRaAjaxParams.put("os", "android");
		// The same timestamp is both sent and signed, so the receiver can rebuild the authstring
		// from the sent fields.
		long timestamp = System.currentTimeMillis();
		norriRaAjaxParams.put("timestamp", timestamp + "");
		norriRaAjaxParams.put("deviceid", getAndroidId(context));
		norriRaAjaxParams.put("imsi", "zhxq");
		try {
			String authstring = "";
			// With service "s", timestamp 1000 and key "k", this hashes "s1000k".
			String content = FlowConsts.service + timestamp + FlowConsts.key;
			authstring = MD5.MD5Encode(content);
			LogMgr.showLog("authstring---------------->" + authstring);
			norriRaAjaxParams.put("authstring", authstring);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return norriRaAjaxParams;
	}

	/**
	 * 仅用传入的键值对初始化参数
	 * 
	 * @param context
	 * @param params
	 * @return
	 */
	public static NorriRaAjaxParams initmallParams(Context context, String[][] params) {
		// Adds no common fields and no authstring; each row is read as {key, value} in array
		// order, a null array gives empty params, and a row shorter than two elements throws
		// ArrayIndexOutOfBoundsException.
		norriRaAjaxParams = new NorriRaAjaxParams();
		if(params!=null){
			for(int i=0;i<params.length;i++){
				norriRaAjaxParams.put(params[i][0], params[i][1]);
			}
		}
		return norriRaAjaxParams;
	}

	/**
	 * 初始化通用参数并附加传入的键值对
	 * 
	 * @param context
	 * @param params
	 * @return
	 */
	public static NorriRaAjaxParams initParams(Context context, String[][] params) {
		// Same as the one-argument version, except for how version and the signing key are found
		// and that caller pairs are added at the end.
		norriRaAjaxParams = new NorriRaAjaxParams();
		norriRaAjaxParams.put("service", FlowConsts.service);
		norriRaAjaxParams.put("osversion", FlowConsts.osversion);
		String cellmodel = FlowConsts.celltype;
		if (cellmodel.contains("HUA")) {
			cellmodel = "HUAWEI";
		}
		try {
			cellmodel = URLEncoder.encode(cellmodel, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		norriRaAjaxParams.put("celltype", cellmodel);
		// Joins entries 0 and 1 of ContextUtil.getAppVersionName with "_".
		String version = ContextUtil.getAppVersionName(context)[0] + "_" + ContextUtil.getAppVersionName(context)[1];
		norriRaAjaxParams.put("version", version);
		norriRaAjaxParams.put("os", "android");
		long timestamp = System.currentTimeMillis();
		norriRaAjaxParams.put("timestamp", timestamp + "");
		norriRaAjaxParams.put("deviceid", getAndroidId(context));
		norriRaAjaxParams.put("imsi", "zhxq");
		try {
			String authstring = "";
			// Uses the value stored under "syskey" in preferences "hoadmin", which
			// SysParamsService writes after a successful fetch; an empty stored value falls back
			// to FlowConsts.key.
			String content = FlowConsts.service + timestamp + (SharepreferenceUtil.getDate(context, "syskey", "hoadmin").equals("") ? FlowConsts.key : SharepreferenceUtil.getDate(context,
					"syskey", "hoadmin"));
			authstring = MD5.MD5Encode(content);
			LogMgr.showLog("authstring---------------->" + authstring);
			norriRaAjaxParams.put("authstring", authstring);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Caller pairs are put after the common fields, so a key already set above, such as
		// "version", is put a second time.
		if(params!=null){
			for(int i=0;i<params.length;i++){
				norriRaAjaxParams.put(params[i][0], params[i][1]);
			}
		}
		return norriRaAjaxParams;
	}

	/**
	 * 仅用传入的键值对初始化参数
	 * 
	 * @param params
	 * @return
	 */
	public static NorriRaAjaxParams initEAnXingParams(String[][] params) {
		norriRaAjaxParams = new NorriRaAjaxParams();
		if(params!=null){
			for(int i=0;i<params.length;i++){
				norriRaAjaxParams.put(params[i][0], params[i][1]);
			}
		}
		return norriRaAjaxParams;
	}

	/**
	 * 获取设备ID，取不到时返回空串
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null device id is sent as an empty string.
		if (tm.getDeviceId() == null) {
			return "";
		} else {
			return tm.getDeviceId();
		}

	}

	/**
	 * 初始化通用参数，附加传入的键值对和文件
	 * 
	 * @param context
	 * @param params
	 * @param file
	 * @return
	 */
	public static NorriRaAjaxParams initParams(Context context, String[][] params, File file) {
		norriRaAjaxParams = new NorriRaAjaxParams();
		norriRaAjaxParams.put("service", FlowConsts.service);
		norriRaAjaxParams.put("osversion", FlowConsts.osversion);
		String cellmodel = FlowConsts.celltype;
		if (cellmodel.contains("HUA")) {
			cellmodel = "HUAWEI";
		}
		try {
			cellmodel = URLEncoder.encode(cellmodel, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		norriRaAjaxParams.put("celltype", cellmodel);
		// Only entry 1 of getAppVersionName is sent here, unlike the two-argument overload.
		String version = ContextUtil.getAppVersionName(context)[1];
		norriRaAjaxParams.put("version", version);
		norriRaAjaxParams.put("os", "android");
		long timestamp = System.currentTimeMillis();
		norriRaAjaxParams.put("timestamp", timestamp + "");
		norriRaAjaxParams.put("deviceid", getAndroidId(context));
		norriRaAjaxParams.put("imsi", "zhxq");
		try {
			String authstring = MD5.MD5Encode(FlowConsts.service + timestamp + (SharepreferenceUtil.getDate(context, "syskey", "hoadmin").equals("") ? FlowConsts.key : SharepreferenceUtil.getDate(context,
					"syskey", "hoadmin")));
			norriRaAjaxParams.put("authstring", authstring);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if(params!=null){
			for(int i=0;i<params.length;i++){
				norriRaAjaxParams.put(params[i][0], params[i][1]);
			}
		}
		// A null or missing file is skipped without notice; otherwise it is attached under the key
		// "file".
		if (file != null && file.exists()) {
			try {
				norriRaAjaxParams.put("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return norriRaAjaxParams;
	}

	/**
	 * Returns a query string that starts with "?"; unlike initParams it has no deviceid or imsi
	 * field, and only the values of caller pairs are URL-encoded, not their keys.
	 */
	public static String getParameters(Context context, String[][] params) {
		String parameters = "?";
		long timestamp = System.currentTimeMillis();
		String authstring = "";
		// The signing key is chosen before the try block, in the same way as the overloads above.
		String content = FlowConsts.service + timestamp + (SharepreferenceUtil.getDate(context, "syskey", "hoadmin").equals("") ? FlowConsts.key : SharepreferenceUtil.getDate(context,
				"syskey", "hoadmin"));
		try {
			authstring = MD5.MD5Encode(content);
			LogMgr.showLog("authstring---------------->" + authstring);
			String version = ContextUtil.getAppVersionName(context)[1];
			LogMgr.showLog("version---------------->" + version);
			String cellmodel = FlowConsts.celltype;
			if (cellmodel.contains("HUA")) {
				cellmodel = "HUAWEI";
			}
			try {
				cellmodel = URLEncoder.encode(cellmodel, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			parameters += "service=" + FlowConsts.service + "&osversion=" + FlowConsts.osversion + "&os=" + "android" + "&version=" + version + "&celltype=" + cellmodel + "&timestamp=" + timestamp
					+ "&authstring=" + authstring;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if(params!=null){
			for (int i = 0; i < params.length; i++) {
				String value = params[i][1];
				try {
					// String.valueOf turns a null value into the text "null" before it is encoded.
					value = URLEncoder.encode(String.valueOf(params[i][1]), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				parameters += ("&" + params[i][0] + "=" + value);
			}
			return parameters;
		}else{
			return parameters;
		}
	}

	/**
	 * 配置安全的SSl包（用于https访问）
	 */
	private static void configSSLSocketFactory(Context context) {
		SSLSocketFactory sslFactory = null;
		// 服务端信任证书验证
		try {
			// Loads a BKS trust store from raw resource server_trust; any failure is printed and
			// the client keeps its default socket factory.
			KeyStore trusKeyStore = KeyStore.getInstance("BKS");
			trusKeyStore.load(context.getResources().openRawResource(R.raw.server_trust), "KEYSTORE_PASSWORD".toCharArray());
			sslFactory = new SSLSocketFactory(trusKeyStore);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sslFactory != null) {
			norriRaAjaxHttp.configSSLSocketFactory(sslFactory);
		}
	}

}
