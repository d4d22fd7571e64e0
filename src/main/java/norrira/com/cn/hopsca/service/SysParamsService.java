/*
 * Fetches system parameters from the server each time it is started and caches them in preferences
 * "hoadmin". onStartCommand sets the context and a FinalDb, then sends a GET to
 * FlowConsts.zhxq_get_sysversion with common params signed by FlowConsts.key. On state "0" it
 * saves the first info entry's fields and broadcasts "interface_sys_action"; other outcomes show a
 * toast. The saved "syskey" is the key HttpHelper's other builders sign with afterwards.
 */
package norrira.com.cn.hopsca.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import norrira.com.cn.hopsca.bean.SysInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import net.tsz.afinal.FinalDb;

public class SysParamsService extends Service {

	FinalDb db;
	Context context;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// context must be set before the request, because the success callback reads it.
		context = getApplicationContext();
		db = FinalDb.create(context);
		getSysparams();
		return super.onStartCommand(intent, flags, startId);
	}

	// 获取系统参数并保存，成功后发送广播
	private void getSysparams() {
		// Uses the one-argument initParams, so this request is signed with FlowConsts.key even
		// when a syskey is already stored.
		HttpHelper.getInstances(SysParamsService.this).send(FlowConsts.zhxq_get_sysversion, HttpHelper.initParams(context),
				NorriRaAjaxHttp.HttpWayMode.GET, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						Toast.makeText(getApplicationContext(), "网络不给力", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						// Plain substring check on the raw result before GSON parsing; a body
						// lacking either word goes to the network-problem toast.
						if (result.getResult().toString().contains("state") && result.getResult().toString().contains("msg")) {
							SysInfoResult sysinforesult = result.read(SysInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// Any state other than "0", including null, shows the server's msg.
							if (!"0".equals(sysinforesult.getState())) {
								Toast.makeText(context, sysinforesult.getMsg(), Toast.LENGTH_SHORT).show();
							} else {
								// Reads only get(0), so an empty info list throws; md5key is saved
								// under both "key" and "syskey", and versionmemo under
								// "sjgonggao".
								SharepreferenceUtil.saveData(context, new String[][] { { "key", sysinforesult.getInfo().get(0).getMd5key() },
										{ "syskey", sysinforesult.getInfo().get(0).getMd5key() }, { "url", sysinforesult.getInfo().get(0).getServiceurl() },
										{ "version", sysinforesult.getInfo().get(0).getVersion() }, { "version2", sysinforesult.getInfo().get(0).getVersion2() },
										{ "downloadurl", sysinforesult.getInfo().get(0).getDownloadurl() }, { "shareurl", sysinforesult.getInfo().get(0).getShareurl() },
										{ "minversion", sysinforesult.getInfo().get(0).getMinversion() }, { "sjgonggao", sysinforesult.getInfo().get(0).getVersionmemo() } }, "hoadmin");
								// Sent only after saving, so receivers can read the new values.
								Intent intent = new Intent("interface_sys_action");
								sendBroadcast(intent);
							}
						} else {
							Toast.makeText(getApplicationContext(), "尊敬的用户，当前网络不给力，请检查您的网络是否可用", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
