/*
 * Asks for a new password for the monitor at a given position in MonitorManager's video list,
 * stores it on that monitor, and reconnects in the background. The confirm callback receives the
 * WaitTask before it starts, so the caller can keep it and cancel it. The task's result reaches
 * MonitorResultCallBack on the main thread.
 */
package norrira.com.cn.hopsca.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.InputType;
import android.widget.EditText;

import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.bus.MonitorManager;

/**
 * 重新输入设备密码，并用新密码重新连接设备
 */
public class PwdResetDialog {

	public interface DialogOnClickCallback {
		void onConfirm(WaitTask waitTask);

		void onCancel();
	}

	/**
	 * 在后台连接设备，结果交给 MonitorResultCallBack；取消后不再回调
	 */
	public static class WaitTask extends AsyncTask<Void, Void, Integer> {
		private final Monitor monitor;
		private final Monitor.MonitorResultCallBack callBack;

		WaitTask(Monitor monitor, Monitor.MonitorResultCallBack callBack) {
			this.monitor = monitor;
			this.callBack = callBack;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return monitor.connect();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A non-negative connect result counts as success and a negative one as failure;
			// either way the callback gets the raw value.
			if (result >= 0) {
				callBack.onSuccess(result);
			} else {
				callBack.onFailure(result);
			}
		}
	}

	public void showPwdResetDialog(Context context, int position, final DialogOnClickCallback dialogOnClickCallback,
			final Monitor.MonitorResultCallBack resultCallBack) {
		// position must be a valid index into the video list, otherwise get throws before any
		// dialog appears.
		final Monitor monitor = MonitorManager.getInstance().getVideoList().get(position);
		final EditText et_password = new EditText(context);
		// The password variation masks the typed characters.
		et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(context).setTitle("请输入“" + monitor.getName() + "”的设备密码").setView(et_password)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						monitor.setPassword(et_password.getText().toString());
						WaitTask waitTask = new WaitTask(monitor, resultCallBack);
						dialogOnClickCallback.onConfirm(waitTask);
						waitTask.execute();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogOnClickCallback.onCancel();
					}
				}).show();
	}
}
