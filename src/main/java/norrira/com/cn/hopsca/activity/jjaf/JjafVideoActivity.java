/*
 * Shows the camera chosen by position from MonitorManager's video list, with its connection state
 * and cuid, and lets the user rename or unbind it. Both actions go through send(), which posts the
 * account, the cuid and one extra pair to a monitor endpoint. send() runs the given Runnable only
 * when the XML reply has state Y. After a success, a newdata broadcast carries set_name or
 * delete_device so that other screens can refresh.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.GetUidResult;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.bus.MonitorManager;
import norrira.com.cn.hopsca.db.DbHelp;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

/**
 * 摄像机：连接状态，修改名称，解除绑定（之后广播 newdata 刷新列表）
 */
public class JjafVideoActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	private Monitor monitor;
	private String cuid;
	private EditText jjaf_camera_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.jjaf_camera);
		cuid = getIntent().getStringExtra("cuid");
		// position indexes the shared video list, so it must still point at the camera the caller
		// showed; 0 is used when the extra is absent.
		monitor = MonitorManager.getInstance().getVideoList().get(getIntent().getIntExtra("position", 0));
		SetTopBarTitle(monitor.getName());
		((TextView) findViewById(R.id.jjaf_camera_state)).setText(("Y".equals(monitor.getState()) ? "已连接 " : "未连接 ") + cuid);
		jjaf_camera_name = (EditText) findViewById(R.id.jjaf_camera_name);
		jjaf_camera_name.setText(monitor.getName());
		findViewById(R.id.jjaf_camera_rename).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name = jjaf_camera_name.getText().toString();
				// Empty names are rejected here, before any request is made.
				if (TextUtils.isEmpty(name)) {
					showCrouton("设备名称不能为空");
					return;
				}
				// Local state changes only inside the success Runnable, so a failed request leaves
				// the name, the database row and the title as they were.
				send(FlowConsts.cell_monitor_devicemodify, new String[] { "devicename", name }, new Runnable() {
					@Override
					public void run() {
						monitor.setName(name);
						// Writes the renamed Monitor through the database helper as well as
						// updating the in-memory object.
						monitor.saveDBMonitor(DbHelp.getInstance(JjafVideoActivity.this));
						SetTopBarTitle(name);
						showCrouton("修改成功");
						sendNewData("set_name");
					}
				});
			}
		});
		findViewById(R.id.jjaf_camera_unbind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet reports the user's choice back through onClick(int) below.
				AlertDialogPopupWindow.showSheet(JjafVideoActivity.this, JjafVideoActivity.this, "确定解除绑定该摄像机吗？", 1);
			}
		});
	}

	/** 确认解除绑定 */
	@Override
	public void onClick(int whichButton) {
		// Any button value the sheet reports starts the unbind request; nothing changes locally
		// until the server answers Y.
		send(FlowConsts.cell_monitor_deviceunbund, new String[] { "cuid", cuid }, new Runnable() {
			@Override
			public void run() {
				// Closes the camera connection, then drops the camera from the shared list,
				// broadcasts the deletion so list screens refresh, and finishes this screen.
				monitor.closeConnect();
				MonitorManager.getInstance().getVideoList().remove(monitor);
				sendNewData("delete_device");
				finish();
			}
		});
	}

	private void sendNewData(String type) {
		// Receivers match on this action string; the type extra tells them what changed.
		Intent intent = new Intent("norrira.com.cn.hopsca.activity.newdata");
		intent.putExtra("type", type);
		sendBroadcast(intent);
	}

	/** 摄像机接口（XML，state 为 Y 时成功），参数为账号、cuid 和 param */
	private void send(String url, String[] param, final Runnable onSuccess) {
		String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
		// Params are the account, the cuid, then the caller's pair. For example, rename adds
		// {devicename, new name}, and unbind adds {cuid, cuid}, so cuid appears in both the fixed
		// pair and the extra pair.
		HttpHelper.getInstances(this).send(url,
				HttpHelper.initParams(this, new String[][] { { "account", account }, { "cuid", cuid }, param }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafVideoActivity.this, "请求中");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton("网络不给力");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						GetUidResult result = response.read(GetUidResult.class, NorriRaAjaxResult.ParseType.XML);
						// GetUidResult is read here only for its state and errorinfo.
						if ("Y".equals(result.getState())) {
							onSuccess.run();
						} else {
							showCrouton(result.getErrorinfo());
						}
					}
				});
	}
}
