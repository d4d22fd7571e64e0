/*
 * Builds the settings screen, where each row either opens another screen or triggers an account
 * action. Logging out and joining a community both go through an action sheet whose chosen id
 * comes back to onClick(int). A successful community binding ends in onActivityResult, which calls
 * setTag to register a push tag. Deregistering clears the stored session keys, removes push tags,
 * closes every monitor connection on a background task and finishes the screen. The invite row
 * needs a stored gid; it then requests an invitation code and hands a share text to
 * ShareUrlActivity.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.main.ShareUrlActivity;
import norrira.com.cn.hopsca.activity.zbfw.Mapplication;
import norrira.com.cn.hopsca.avtc.P2PConnect;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.RegisterCodeInfo;
import norrira.com.cn.hopsca.bean.RegisterCodeInfoResult;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.bus.MonitorManager;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.SlipButton;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.baidu.android.pushservice.PushManager;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * 
 * 设置界面
 * 
 * 
 */

@SuppressLint("NewApi")
public class GrzxSetActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {

	/**
	 * Serves both as the action-sheet id and as the request code for community selection, so
	 * onClick(int) and onActivityResult both match on it.
	 */
	private final int REGISTER_CODE = 2;
	private LinearLayout ll_out, ll_xgmm, ll_gy, ll_hyy, ll_qpf, ll_yhg,
			ll_zhuxiao, ll_tstz, ll_yqjr, ll_yihome;

	private SlipButton cb_tzts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_set);
		initView();
		initListener();
		initData();

	}

	private void initView() {

		ll_hyy = (LinearLayout) findViewById(R.id.ll_hyy);
		ll_qpf = (LinearLayout) findViewById(R.id.ll_qpf);
		ll_yhg = (LinearLayout) findViewById(R.id.ll_yhg);
		ll_yqjr = (LinearLayout) findViewById(R.id.ll_yqjr);
		ll_gy = (LinearLayout) findViewById(R.id.ll_gy);
		ll_out = (LinearLayout) findViewById(R.id.ll_out);
		ll_xgmm = (LinearLayout) findViewById(R.id.ll_xgmm);
		ll_zhuxiao = (LinearLayout) findViewById(R.id.ll_zhuxiao);
		ll_yihome = (LinearLayout) findViewById(R.id.ll_yihome);
		cb_tzts = (SlipButton) findViewById(R.id.cb_tzts);

		// The switch always starts in the on position; no listener is attached to it here.
		cb_tzts.setCheck(true);

	}

	private void initListener() {
		ll_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes 1 as the action id, which onClick(int) handles by shutting down
				// connections and exiting the application.
				AlertDialogPopupWindow.showSheet(GrzxSetActivity.this,
						GrzxSetActivity.this, "您真的要走吗？再看看吧", 1);

			}
		});

		ll_hyy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivity(WelcomeTutorialActivity.class);
			}
		});

		ll_yhg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is shared with YihomeActivity, so a RESULT_OK from either screen
				// shows the same thank-you message.
				OpenActivityForResult(YhgActivity.class, 1);
			}
		});
		ll_qpf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent1 = new Intent(
						"android.intent.action.VIEW",
						Uri.parse("http://market.android.com/details?id=norrira.com.cn.hopsca.activity"));
				startActivity(intent1);
			}
		});

		ll_yqjr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A gid counts as present only if it is not blank and is not the literal text
				// "null"; any other value leads to the join prompt with id REGISTER_CODE.
				if (!SharepreferenceUtil.getDate(GrzxSetActivity.this, "gid",
						"hoadmin").trim().equals("")
						&& !SharepreferenceUtil.getDate(GrzxSetActivity.this,
								"gid", "hoadmin").trim().equals("null")) {
					createCode();
				} else {
					AlertDialogPopupWindow.showSheet(GrzxSetActivity.this,
							GrzxSetActivity.this, "您现在还没有加入您所在的小区，是否现在加入",
							REGISTER_CODE);

				}

			}
		});

		ll_yihome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivityForResult(YihomeActivity.class, 1);
			}
		});

		ll_gy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivity(AboutActivity.class);
			}
		});
		ll_xgmm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrzxSetActivity.this,
						XgmmActivity.class);
				startActivity(intent);
			}
		});
		ll_zhuxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every session key is overwritten with an empty string. An empty uid is what the
				// recharge screen treats as logged out.
				SharepreferenceUtil.saveData(GrzxSetActivity.this, new String[][] { { "uid", "" }, { "gid", "" },
						{ "usertype", "" }, { "tzzx_num", "" },
						{ "account", "" }, { "remember_account", "" },
						{ "xq_name", "" } }, "hoadmin");

				// Removes the tags that ContextUtil holds from PushManager before the monitor
				// connections are closed.
				delTag();
				AsyncTask<Integer, Integer, Integer> closeTask = new AsyncTask<Integer, Integer, Integer>() {

					@Override
					protected Integer doInBackground(Integer... params) {
						// The flag stays set while every connection in MonitorManager's list is
						// closed. It is reset after the list has been emptied.
						Monitor.exitThread = true;
						LogMgr.showLog("准备关闭设备连接");
						LogMgr.showLog("关闭设备连接成功");
						for (int i = 0; i < MonitorManager.getInstance()
								.getVideoList().size(); i++) {
							MonitorManager.getInstance().getVideoList().get(i).closeConnect();
						}
						MonitorManager.getInstance().getVideoList().clear();
						Monitor.exitThread = false;
						return 0;
					}

				};
				closeTask.executeOnExecutor(
						Executors.newCachedThreadPool(),
						0);

				// Runs right after the task is queued, so the screen closes without waiting for
				// the connections to shut.
				GrzxSetActivity.this.finish();

			}
		});

	}

	private void initData() {
		SetTopBarTitle("设置");
	}

	private void createCode() {

		// Sends the stored gid and uid and shows a loading dialog until a callback closes it.
		HttpHelper.getInstances(GrzxSetActivity.this).send(
				FlowConsts.zhxq_getinvitation,
				HttpHelper.initParams(GrzxSetActivity.this, new String[][] {
						{ "gid",
								SharepreferenceUtil.getDate(
										GrzxSetActivity.this, "gid", "hoadmin") },
						{ "uid",
								SharepreferenceUtil.getDate(
										GrzxSetActivity.this, "uid", "hoadmin") } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxSetActivity.this,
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

						RegisterCodeInfoResult codeinforesult = response
								.read(RegisterCodeInfoResult.class,
										NorriRaAjaxResult.ParseType.GSON);
						String state = codeinforesult.getState();
						// For this endpoint, success is state "0" (the balance call uses "Y"); any
						// other state shows the server's message.
						if (!"0".equals(state)) {
							String msg = codeinforesult.getMsg();
							showCrouton(msg);
						} else {
							// Takes the code from the first info entry. The share text embeds the
							// stored "shareurl" value and this code, and is passed on as
							// "shareContent".
							String code = codeinforesult.getInfo().get(0).getCode();
							String shareContent = "邻里友谊，家和业兴！【豪管家】让您的生活方便不止一点点！物业报修、生活缴费、出行助手、家庭安全......智慧生活，尽在豪管家。点击"
									+ SharepreferenceUtil.getDate(
											GrzxSetActivity.this, "shareurl",
											"hoadmin")
									+ "，注册邀请码：" + code + "。现在就加入豪管家！";

							Intent intent = new Intent(GrzxSetActivity.this,
									ShareUrlActivity.class);
							intent.putExtra("shareContent", shareContent);
							startActivity(intent);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled: request 1 comes from the feedback-style screens, and
		// REGISTER_CODE means a community was bound, so the push tag is refreshed.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				showCrouton("感谢您的反馈");
			} else if (requestCode == REGISTER_CODE) {
				showCrouton("绑定小区成功！");
				setTag();
			}
		}
	}

	@Override
	public void onClick(int whichButton) {
		if (whichButton == 1) {
			// The thread sets the exit flag and closes the P2P audio and video API. Mapplication's
			// exit is called at once, without waiting for that thread.
			new Thread(new Runnable() {

				@Override
				public void run() {

					Monitor.exitThread = true;

					P2PConnect.closeIOTCAndAVAPI();

				}
			}).start();
			Mapplication.getInstance().exit();
		} else if (whichButton == 2) {

			Intent intent = new Intent(GrzxSetActivity.this,
					SelectXqActivity.class);
			// The region selection starts from fixed city and district ids and names.
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, REGISTER_CODE);

		}
	}

	private void setTag() {
		// The remembered account is used as the tag. It is compared case-insensitively with the
		// tag ContextUtil last saved; if they differ, the old tags are removed first. The new tag
		// is then saved and the whole list is sent to PushManager.
		String tag = SharepreferenceUtil.getDate(this, "remember_account",
				"hoadmin");
		SharepreferenceUtil.getDate(this, "gid", "hoadmin");
		String oldTag = "";
		oldTag = ContextUtil.getTag(this);
		// 如果切换账号就先删除上一个账号的tag
		if (!oldTag.equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	/**
	 * Does nothing when ContextUtil holds no tags; otherwise the full list is removed from
	 * PushManager.
	 */
	private void delTag() {
		List<String> delTags = ContextUtil.getTags(this);
		if (delTags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"
					+ delTags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

}
