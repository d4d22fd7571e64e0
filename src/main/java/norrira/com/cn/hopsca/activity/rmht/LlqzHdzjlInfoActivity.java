/*
 * Shows one event's details fetched from the server and lets the viewer register, comment, share,
 * report it or, as its owner, cancel it. onCreate reads the event id, binds views, adds a top-bar
 * button and wires listeners, then posts the details request. The request's success handler
 * replaces the shared hdzjlInfo field and calls initData to fill the views and choose the bottom
 * button's label and action. The top-bar and share listeners read hdzjlInfo when clicked, so
 * before the reply arrives they see the default-constructed HdzjlInfo.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.main.ShareUrlActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.HdzjlInfo;
import norrira.com.cn.hopsca.bean.HdzjlInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

import com.baidu.android.pushservice.PushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class LlqzHdzjlInfoActivity extends ActivityFrame {  //活动活动详情（热门话题页）

	private TextView tx_address, tx_regtime, tx_regnum, tx_title, tx_time, tx_username, tx_info, tx_pinglun, tx_sub, tx_stat;
	private ImageView img_head, img_1, img_2, img_3, img_phone;
	private FinalBitmap finalBitmap;

	private LinearLayout ll_pinglun, ll_share;

	/**
	 * Holds the most recent management dialog so its click listeners can dismiss it; each top-bar
	 * click builds a new one.
	 */
	private Dialog dialog;
	private TextView txRight;
	/**
	 * Starts as a default-constructed object and is replaced by the first entry of a successful
	 * details reply.
	 */
	private HdzjlInfo hdzjlInfo=new HdzjlInfo();

	/**
	 * Stays "0" when the intent has no "eid" extra; it is sent as EventCallId in every request and
	 * passed on to the comment, user-list and report screens.
	 */
	private String eid ="0";
	/**
	 * Rebuilt on every share click from the current subject.
	 */
	String shareContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_hdzjl_info);
		AppendTitleBody1();
		SetTopBarTitle("活动详情");

		// The order matters: eid must be set before getInfo, and initListener uses txRight and the
		// layouts, so it must run after initView and initAdapter.
		receiveIntentData();
		initView();
		initAdapter();
		initListener();
		getInfo(eid);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void receiveIntentData() {
		// Only a null extra keeps the default; an empty string still replaces it.
		if (getIntent().getStringExtra("eid") != null) {
			eid = getIntent().getStringExtra("eid");
		}
	}

	private void initAdapter() {
		// Shows the top bar's right-hand text button; initListener attaches its click handler
		// afterwards.
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("管理");
		txRight.setTextSize(12);
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);

		img_head = (ImageView) findViewById(R.id.img_head);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		img_3 = (ImageView) findViewById(R.id.img_3);
		tx_stat = (TextView) findViewById(R.id.tx_stat);
		tx_title = (TextView) findViewById(R.id.tx_title);
		tx_time = (TextView) findViewById(R.id.tx_time);
		tx_address = (TextView) findViewById(R.id.tx_address);
		tx_username = (TextView) findViewById(R.id.tx_username);
		tx_info = (TextView) findViewById(R.id.tx_info);
		tx_regtime = (TextView) findViewById(R.id.tx_regtime);
		tx_regnum = (TextView) findViewById(R.id.tx_regnum);
		tx_pinglun = (TextView) findViewById(R.id.tx_pinglun);
		tx_sub = (TextView) findViewById(R.id.tx_sub);
		
		ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
	}

	private void initListener() {
		txRight.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The owner flag is read at click time, so a click before the details reply uses
				// the default object's flag.
				showYxqDialog2(hdzjlInfo.getFlagOwner());
			}
		});
		ll_pinglun.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(LlqzHdzjlInfoActivity.this, LlqzHdzjlPinglunActivity.class);
				intent.putExtra("eid", eid);
				startActivity(intent);
			}
		});
		ll_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// The subject is URL-decoded as UTF-8 before trimming, so the length check
					// counts decoded characters.
					String content = URLDecoder.decode(hdzjlInfo.getSubject(), "UTF-8");
					// Example: a 12-character subject keeps its first 10 characters; a subject of
					// 10 or fewer is kept whole. Both get "..." plus the invitation text and the
					// share URL stored under "shareurl".
					if (content.length() > 10) {
						shareContent = content.substring(0, 10) + "...想查看更多内容，现在就加入豪管家吧！下载请点："
								+ SharepreferenceUtil.getDate(LlqzHdzjlInfoActivity.this, "shareurl", "hoadmin") + " 【分享自豪管家邻里圈子】";
					} else {
						shareContent = content + "...想查看更多内容，现在就加入豪管家吧！下载请点："
								+ SharepreferenceUtil.getDate(LlqzHdzjlInfoActivity.this, "shareurl", "hoadmin") + " 【分享自豪管家邻里圈子】";
					}
					Intent intent = new Intent(LlqzHdzjlInfoActivity.this, ShareUrlActivity.class);
					intent.putExtra("shareContent", shareContent);
					startActivity(intent);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	private void initData() {
		// The header image and the first gallery image both load picurl1.
		finalBitmap.display(img_head, hdzjlInfo.getPicurl1());
		finalBitmap.display(img_1, hdzjlInfo.getPicurl1());
		finalBitmap.display(img_2, hdzjlInfo.getPicurl2());
		finalBitmap.display(img_3, hdzjlInfo.getPicurl3());
		tx_title.setText(hdzjlInfo.getSubject());
		tx_time.setText(hdzjlInfo.getBeginTime() + " - " + hdzjlInfo.getEndTime());
		tx_address.setText(hdzjlInfo.getAddr());
		tx_username.setText(hdzjlInfo.getUserName());
		// The listener is attached each time initData runs; ACTION_DIAL only opens the dialer with
		// the number filled in and places no call.
		img_phone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ hdzjlInfo.getContactPhone()));
				startActivity(intent);
			}
		});
		tx_info.setText(hdzjlInfo.getContent());
		tx_regtime.setText("报名截止：" + hdzjlInfo.getRegTime());
		tx_regnum.setText("限制人数：" + hdzjlInfo.getLimitNum() + "  已报名 :"+ hdzjlInfo.getRegNum() + " ");
		// The checks run in a fixed order and the first match wins: cancelled, ended, owner,
		// registration closed, can register, seats left. For example, the owner of an ended event
		// sees "活动已经结束" and never gets the user-list button.
		if ("Y".equals(hdzjlInfo.getState())) {
			tx_sub.setText("活动已取消");
			tx_sub.setBackgroundResource(R.color.text_view_border_grey2);
		} else if ("Y".equals(hdzjlInfo.getFlagEnd())) {
			// The status label is hidden only for an ended event.
			tx_stat.setVisibility(View.GONE);
			tx_sub.setText("活动已经结束");
			tx_sub.setBackgroundResource(R.color.text_view_border_grey2);
		} else {
			// The owner gets a link to the registered users and cannot register for their own
			// event.
			if ("Y".equals(hdzjlInfo.getFlagOwner())) {
				tx_sub.setText("查看报名人员");
				tx_sub.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent=new Intent(LlqzHdzjlInfoActivity.this, LlqzHdzjlUserActivity.class);
						intent.putExtra("eid", eid);
						startActivity(intent);
					}
				});
			}else{
				if ("Y".equals(hdzjlInfo.getFlagOverTime())) {
					tx_sub.setText("报名时间已截止");
					tx_sub.setBackgroundResource(R.color.text_view_border_grey2);
				} else {
					// The code treats FlagReg "Y" as not yet registered; any other value shows the
					// already-registered label.
					if ("Y".equals(hdzjlInfo.getFlagReg())) {
						// Both counts must be decimal integer strings; a parse exception leaves
						// initData here and is caught by getInfo's success handler.
						int limitNum = Integer.parseInt(hdzjlInfo.getLimitNum());
						int regNum = Integer.parseInt(hdzjlInfo.getRegNum());
						// Example: limit 20 with 18 registered gives 2, so the register button is
						// shown; 20 with 20 gives 0 and the full label.
						int xianNum = limitNum - regNum;
						if (xianNum > 0) {
							tx_sub.setText("我要报名");
							tx_sub.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									getUserEventCallReg();
								}
							});
						} else {
							tx_sub.setText("报名人数已满");
							tx_sub.setBackgroundResource(R.color.text_view_border_grey2);
						}
					} else {
						tx_sub.setText("已报名");
						tx_sub.setBackgroundResource(R.color.text_view_border_grey2);
					}
				}
			}
		}
	}

	private void getUserEventCallReg() { //参与活动
		// "-1" is sent when no user id is stored; the phone number likewise falls back to an empty
		// string.
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
		}
		String phone = "";
		if (!SharepreferenceUtil.getDate(this, "phonenum", "hoadmin").equals("")) {
			phone = SharepreferenceUtil.getDate(this, "phonenum", "hoadmin");
		}
		HttpHelper
		.getInstances(LlqzHdzjlInfoActivity.this)
		.send(FlowConsts.zhxq_UserEventCallReg,
				HttpHelper.initParams(
						LlqzHdzjlInfoActivity.this,
						new String[][] { { "uid", uid },
								{ "EventCallId", eid }, {"phone", phone } }),

								NorriRaAjaxHttp.HttpWayMode.POST,
								new NetCallBack<NorriRaAjaxResult>() {
									@Override
									public void onStart() {
										super.onStart();
										LoadingDailog.showLoading(LlqzHdzjlInfoActivity.this, "加载中...");
									}

									@Override
									public void onFailure(Throwable t, String strMsg) {
										super.onFailure(t, strMsg);
										LoadingDailog.hideLoading();
									}

									@Override
									public void onSuccess(NorriRaAjaxResult ajaxResult) {
										// The loading dialog is hidden before parsing, so it
										// closes whether or not the reply parses.
										LoadingDailog.hideLoading();
										try {
											// The reply is read as raw JSON; getString throws if
											// "state" or "msg" is missing, and then only a stack
											// trace is printed.
											JSONObject json = new JSONObject(ajaxResult.getResult());
											String state = json.getString("state");
											String msg = json.getString("msg");
											if (!"0".equals(state)) {
												showCrouton(msg);
											} else {
												showCrouton("加入成功");
												// Returning RESULT_OK tells a caller that started
												// this screen for a result that the event changed.
												setResult(RESULT_OK);
												finish();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
	}

	/**
	 * Same request and reply handling as registration, but with FlagDelReply set to "Y" and with
	 * no phone number.
	 */
	private void zhxq_UserEventCallDel() {  //取消活动
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
		}
		HttpHelper
		.getInstances(LlqzHdzjlInfoActivity.this)
		.send(FlowConsts.zhxq_UserEventCallDel,
				HttpHelper.initParams(
						LlqzHdzjlInfoActivity.this,
						new String[][] { { "uid", uid },
								{ "EventCallId", eid }, {"FlagDelReply", "Y" } }),

								NorriRaAjaxHttp.HttpWayMode.POST,
								new NetCallBack<NorriRaAjaxResult>() {
									@Override
									public void onStart() {
										super.onStart();
										LoadingDailog.showLoading(LlqzHdzjlInfoActivity.this, "加载中...");
									}

									@Override
									public void onFailure(Throwable t, String strMsg) {
										super.onFailure(t, strMsg);
										LoadingDailog.hideLoading();
									}

									@Override
									public void onSuccess(NorriRaAjaxResult ajaxResult) {
										LoadingDailog.hideLoading();
										try {
											JSONObject json = new JSONObject(ajaxResult.getResult());
											String state = json.getString("state");
											String msg = json.getString("msg");
											if (!"0".equals(state)) {
												showCrouton(msg);
											} else {
												showCrouton("取消成功");
												setResult(RESULT_OK);
												finish();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
	}

	/**
	 * The parameter shadows the field; onCreate passes the field itself.
	 */
	private void getInfo(String eid) { //获取活动详情
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
		}
		HttpHelper
		.getInstances(LlqzHdzjlInfoActivity.this)
		.send(FlowConsts.zhxq_GetUserEventCallInfo,
				HttpHelper.initParams(
						LlqzHdzjlInfoActivity.this,
						new String[][] { { "uid", uid },
								{ "EventCallId", eid } }),

								NorriRaAjaxHttp.HttpWayMode.POST,
								new NetCallBack<NorriRaAjaxResult>() {
									@Override
									public void onStart() {
										super.onStart();
										LoadingDailog.showLoading(LlqzHdzjlInfoActivity.this, "加载中...");
									}

									@Override
									public void onFailure(Throwable t, String strMsg) {
										super.onFailure(t, strMsg);
										LoadingDailog.hideLoading();
									}

									@Override
									public void onSuccess(NorriRaAjaxResult ajaxResult) {
										LoadingDailog.hideLoading();
										try {
											// The reply is parsed with GSON; any exception here,
											// including those thrown inside initData, is caught
											// and ignored, which leaves the views as they were.
											HdzjlInfoResult result = ajaxResult.read(HdzjlInfoResult.class, ParseType.GSON);
											if (!"0".equals(result.getState())) {
												showCrouton(result.getMsg());
											} else {
												// An empty info list keeps the previous hdzjlInfo,
												// yet initData still runs on it.
												if(result.getInfo().size()>0){
													hdzjlInfo = result.getInfo().get(0);
												}
												initData();
											}
										}catch (Exception e) {
										}
									}
								});
	}

	/**
	 * The owner's dialog offers cancelling the event through zhxq_UserEventCallDel; everyone else
	 * gets a report option that opens LlqzHdzjlJbActivity. The second button only dismisses.
	 */
	private void showYxqDialog2(String flagOwner) {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_llqz_hdzjl_info_dialog, null);
		// The very large minimum width makes the layout stretch as wide as the dialog window
		// allows.
		layout.setMinimumWidth(10000);
		TextView dia_tx2 = (TextView) layout.findViewById(R.id.dia_tx2);
		TextView dia_tx3 = (TextView) layout.findViewById(R.id.dia_tx3);
		if ("Y".equals(flagOwner)) {
			dia_tx2.setText("取消活动");
			dia_tx3.setText("取消");
			dia_tx2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The dialog is dismissed before the request starts, so the request's loading
					// indicator is the only dialog on screen.
					dialog.dismiss();
					zhxq_UserEventCallDel();
				}
			});
			dia_tx3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			dia_tx2.setText("举报");
			dia_tx3.setText("取消");
			dia_tx2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent=new Intent(LlqzHdzjlInfoActivity.this, LlqzHdzjlJbActivity.class);
					intent.putExtra("eid", eid);
					startActivity(intent);
				}
			});
			dia_tx3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		// The centred gravity is applied to the dialog's window attributes before the content is
		// set and the dialog is shown.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(layout);
		dialog.show();
	}

	private void setTag() {
		// The remembered account alone becomes the push tag; gid is read here but not used.
		String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
		String gid = SharepreferenceUtil.getDate(this, "gid", "hoadmin");
		String tag = account;
		// The comparison ignores case, so "Abc" stored against account "abc" counts as unchanged
		// and no tags are deleted.
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		// Tags are sent to the push service only when the local list is non-empty, and only the
		// first one is logged.
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}

	private void delTag() {
		// Asks the push service to drop every locally stored tag, so that a changed account's old
		// tag is removed before the new one is saved.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
}
