/*
 * Adds a camera device in one of two ways, chosen in a dialog shown at startup; type stays 2
 * unless the first option is tapped. The scan button starts CaptureActivity and fills the CUID
 * field from its result. For type 1, confirm sends a nine-character cut of the input to
 * zhxq_CheckDeviceBind and, on state "Y", to zhxq_AddUserDeviceInfo. For type 2, confirm validates
 * the form, gets a uid from cell_monitor_getuid, registers the device with cell_monitor_deviceset
 * and saves a Monitor to the local database. Both chains end by broadcasting
 * "norrira.com.cn.hopsca.activity.newdata" with type "add_device" and the cuid, then finishing.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.CheckDeviceResult;
import norrira.com.cn.hopsca.bean.GetUidResult;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.bus.MonitorManager;
import norrira.com.cn.hopsca.db.DbHelp;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.zxing.activity.CaptureActivity;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.List;

public class JjafAddActivity extends ActivityFrame {

	private EditText et_monitor_add_cuid;
	private EditText et_monitor_add_name;
	private EditText et_monitor_add_password;
	private Button btn_monitor_add_confirm;
	private Button btn_monitor_add_scan;
	/**
	 * Kept as a field so the item click listeners created in showJcxqcsDialog can dismiss it.
	 */
	private Dialog dialog;
	/**
	 * 1:萤石 2:其他
	 */
	private int type = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_jjafadd);
		initView();
		initListener();
		initAdapter();
		initData();
		// The type dialog opens after all views and listeners are set up. Until an item is tapped,
		// confirm uses the default type 2.
		showJcxqcsDialog();
	}

	private void initView() {
		// CUID
		et_monitor_add_cuid = (EditText) findViewById(R.id.et_monitor_add_cuid);
		// scan
		btn_monitor_add_scan = (Button) findViewById(R.id.btn_monitor_add_scan);
		// PASSWORD
		et_monitor_add_password = (EditText) findViewById(R.id.et_monitor_add_password);
		// NAME
		et_monitor_add_name = (EditText) findViewById(R.id.et_monitor_add_name);
		// CONFIRM
		btn_monitor_add_confirm = (Button) findViewById(R.id.btn_monitor_add_confirm);
	}

	private void initListener() {
		btn_monitor_add_scan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 二维码扫描
				Intent intent = new Intent(JjafAddActivity.this,
						CaptureActivity.class);
				intent.putExtra("tag", "addvideo");
				// Request code 3 is the only code onActivityResult handles.
				startActivityForResult(intent, 3);
			}
		});

		btn_monitor_add_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String deviceId = et_monitor_add_cuid.getText().toString();
				String name = et_monitor_add_name.getText().toString();
				String password = et_monitor_add_password.getText().toString();
				// The type 1 path skips CheckMonitor, so name and password are neither required
				// nor sent, and no duplicate check is made.
				if (type == 1) {
					// Inputs shorter than 12 characters are rejected, because the substring below
					// reads up to index 12.
					if (deviceId.length() < 12) {
						Toast.makeText(JjafAddActivity.this, "设备序列号格式不正确", Toast.LENGTH_SHORT).show();
						return;
					}
					// Takes characters 3 through 11, which is nine characters, and then trims
					// them. For example, "ABC123456789XY" becomes "123456789".
					getCheckDeviceBind(deviceId.substring(3, 12).trim());
				} else {
					if (CheckMonitor(deviceId, name, password)) {
						getUidByCuid(deviceId, name, password);
					}
				}
			}
		});
	}

	private void getCheckDeviceBind(final String deviceSerial) {
		// deviceSerial is the only extra request parameter.
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] {
				{ "deviceSerial", deviceSerial }});
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_CheckDeviceBind, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafAddActivity.this,
								"玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();

						CheckDeviceResult result = response.read(
								CheckDeviceResult.class, NorriRaAjaxResult.ParseType.GSON);
						// Only state "Y" continues to registration. Any other state ends silently
						// once the loading dialog is hidden.
						if ("Y".equals(result.getState())) {
							getAddUserDeviceInfo(deviceSerial);
						}
					}
				});
	}

	private void getAddUserDeviceInfo(final String deviceSerial) {
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] {
				{ "deviceSerial", deviceSerial }, { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }});
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_AddUserDeviceInfo, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafAddActivity.this,
								"玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();

						CheckDeviceResult result = response.read(
								CheckDeviceResult.class, NorriRaAjaxResult.ParseType.GSON);
						// On "Y", the same broadcast as addMonitor is sent and the screen closes.
						// Otherwise the server's msg is shown and the user stays on the form.
						if ("Y".equals(result.getState())) {
							showCrouton("添加成功");
							sendBroadcast(new Intent("norrira.com.cn.hopsca.activity.newdata").putExtra("type", "add_device").putExtra("cuid", deviceSerial));
							finish();
						} else {
							showCrouton(result.getMsg());
						}
					}
				});
	}

	private void getUidByCuid(final String cuid, final String name, final String password) {
		// The account comes from the "remember_account" preference, defaulting to "hoadmin".
		// addMonitor reads it again from the same key.
		final String account = SharepreferenceUtil.getDate(JjafAddActivity.this, "remember_account", "hoadmin");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] {
				{ "type", "2" }, { "uidstr", cuid }, { "account", account } });
		HttpHelper.getInstances(JjafAddActivity.this).send(
				FlowConsts.cell_monitor_getuid, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafAddActivity.this,
								"玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();

						// These replies are parsed as XML, whereas the type 1 calls above parse
						// GSON.
						GetUidResult result = response.read(GetUidResult.class,
								NorriRaAjaxResult.ParseType.XML);
						if (!"Y".equals(result.getState())) {
							showCrouton(result.getErrorinfo());
							return;
						}
						// Only the first parambuf entry is used, and it must carry a non-empty
						// uid. An empty list shows a fixed failure message.
						if (result.getParambuf().size() > 0
								&& !TextUtils.isEmpty(result.getParambuf()
										.get(0).getUid())) {
							addMonitor(cuid, result.getParambuf().get(0)
									.getUid(), name, password);
						} else {
							showCrouton("添加设备失败！");
						}
					}
				});
	}

	/**
	 * 添加视频设备
	 */
	private void addMonitor(final String cuid, final String uid, final String name,
			final String password) {
		String account = SharepreferenceUtil.getDate(JjafAddActivity.this, "remember_account", "hoadmin");
		// The password is not sent to the server. It is stored only in the local Monitor record
		// below.
		NorriRaAjaxParams params = HttpHelper
				.initParams(this, new String[][] { { "cuid", cuid },
						{ "devicename", name }, { "account", account } });
		HttpHelper.getInstances(JjafAddActivity.this).send(
				FlowConsts.cell_monitor_deviceset, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafAddActivity.this,
								"玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();

						GetUidResult result = response.read(GetUidResult.class,
								NorriRaAjaxResult.ParseType.XML);
						// A non-"Y" state shows errorinfo and saves nothing, so no local record
						// exists for a device the server refused.
						if (!"Y".equals(result.getState())) {
							showCrouton(result.getErrorinfo());
							return;
						}

						// The local record pairs the user-entered cuid with the uid returned by
						// the earlier getuid call.
						Monitor item = new Monitor();
						item.setName(name);
						item.setPassword(password);
						item.setCuid(cuid);
						item.setUid(uid);
						item.saveDBMonitor(DbHelp
								.getInstance(JjafAddActivity.this));

						showCrouton("摄像机添加成功！");
						LogMgr.showLog("JjafAddActivity send Broadcast");
						// Listeners for "norrira.com.cn.hopsca.activity.newdata" tell events apart
						// by the "type" extra. Here they receive "add_device" plus the cuid.
						Intent sendBroadcastIntent = new Intent(
								"norrira.com.cn.hopsca.activity.newdata");
						sendBroadcastIntent.putExtra("type",
								"add_device");
						sendBroadcastIntent.putExtra("cuid", cuid);
						sendBroadcast(sendBroadcastIntent);

						// The screen closes after the save and broadcast, so there is no further
						// step to wait for.
						finish();
					}
				});
	}

	/**
	 * 验证表单信息
	 */
	public boolean CheckMonitor(String str_url, String str_name,
			String str_password) {
		// Checks run in order: empty cuid, already listed, empty name, empty password. The first
		// failure shows a toast and returns false.
		if (TextUtils.isEmpty(str_url)) {
			Toast.makeText(this, "设备cuid不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (inMonitorList(MonitorManager.getInstance().getVideoList(),
				str_url) >= 0) {
			Toast.makeText(this, "该设备已添加！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(str_name)) {
			Toast.makeText(this, "设备名称不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(str_password)) {
			Toast.makeText(this, "设备密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断摄像机是否已添加
	 */
	public int inMonitorList(List<Monitor> list, String account) {
		// Returns the index of the first entry whose cuid equals account, ignoring case, or -1.
		// For example, cuids ["a1","B2"] with account "b2" give 1.
		int num = -1;
		if (list == null || list.size() < 0) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			if (account.equalsIgnoreCase(list.get(i).getCuid())) {
				num = i;
				return num;
			}
		}
		return num;
	}

	/**
	 * 设备类型选择对话框
	 */
	private void showJcxqcsDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		// The layout asks for a minimum width of 10000 pixels.
		layout.setMinimumWidth(10000);
		LinearLayout lin_add = (LinearLayout) layout.findViewById(R.id.lin_add);
		View v = (View) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
		TextView tx_1 = (TextView) v.findViewById(R.id.tx_1);
		tx_1.setText("萤石");
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing this item sets type 1, so confirm takes the serial-number path.
				dialog.dismiss();
				type = 1;
			}
		});
		lin_add.addView(v);

		View v1 = (View) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
		TextView tx_2 = (TextView) v1.findViewById(R.id.tx_1);
		tx_2.setText("其他");
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Choosing this item keeps the form path, type 2.
				type = 2;
			}
		});
		lin_add.addView(v1);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		// Applies the centre gravity set on lp to the dialog window.
		dialog.onWindowAttributesChanged(lp);
		// Touching outside closes the dialog without changing type, which then stays 2.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_jjaf_addvideo));
	}

	private void initAdapter() {
	}

	/**
	 * Opens a new instance of this same activity.
	 */
	public void addVideo() {
		OpenActivity(JjafAddActivity.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is used only on RESULT_OK, request code 3 and non-null data. The "value"
		// extra replaces the CUID field's text, and a missing extra gives null, which clears the
		// field.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 3 && data != null) {
				String code = data.getStringExtra("value");
				et_monitor_add_cuid.setText(code);
			}
		}
	}

}
