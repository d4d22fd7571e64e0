/*
 * Shows a paged list of discussion topics of two kinds, type 4 and type 5, switched by two tab
 * buttons, and lets the user post, open, delete, collect and like topics through network calls.
 * getTzzxInfo loads page 1 of the selected type and replaces the shared static list, while
 * getTzzxInfoOnLoadMore appends the next page. Both share tz_type, the per-type page counters and
 * the per-type loading flags. The adapter is built over that same static list, so every change is
 * made to the list and then announced with notifyDataSetChanged. Deleting goes through a bottom
 * dialog and then a confirmation sheet whose onClick callback reads currentPosition; a successful
 * delete or like, or any screen returning RESULT_OK, reloads type 4.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.RmystAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.RmhtInfo;
import norrira.com.cn.hopsca.bean.RmhtInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow.OnActionSheetSelected;
import norrira.com.cn.hopsca.widget.xlistview.XListView;
import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类描述：人大议事Activity 
 *
 */
public class LlqzRdystActivity extends ActivityFrame implements OnActionSheetSelected {

	/**
	 * Static, so every instance of this screen shares it and it outlives the activity; the adapter
	 * and the detail launch read this same object, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	public static List<RmhtInfo> list = new ArrayList<RmhtInfo>();
	private RmystAdapter adapter;
	private FinalBitmap finalBitmap;
	private XListView listview;

	private TextView btn_zsyt;
	private TextView btn_ybyt;
	/**
	 * Last message chosen for a toast; the load-more path reuses whatever value an earlier
	 * response left here when it receives an empty page.
	 */
	private String msg;
	private TextView txRight;
	// 正式议题、预备议题的加载状态
	private boolean zsyt_Loading = false;
	private boolean ybyt_Loading = false;
	// 正式议题和预备议题对应页码
	private int zsyt_pageid = 1;
	private int ybyt_pageid = 1;
	/**
	 * Set in onDestroy so that network callbacks arriving later skip list and toast updates.
	 */
	private boolean isDestroy = false;
	/**
	 * Id of the tab last tapped; starting at -1 means the first tap on either tab always sends a
	 * request, even for the type initData already loaded.
	 */
	private int selectId = -1;
	/**
	 * Topic type currently shown, 4 or 5, as sent in the request's type parameter; response
	 * handlers compare against it to drop stale results.
	 */
	private int tz_type = 4;

	// 发帖
	private final int ADD_RMHT_REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_rdyst);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_llqz_rdyst));

		// initView must run first because initAdapter uses listview, and initAdapter must run
		// before initListener because it assigns txRight.
		initView();
		initAdapter();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化topBar和列表适配器
	 */
	private void initAdapter() {

		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("发起");
		txRight.setTextSize(12);
		// The adapter receives the static list itself, so later clear and addAll calls on list are
		// what it displays.
		adapter = new RmystAdapter(this, list);
		listview.setDivider(null);
		listview.setDividerHeight(0);
		// Only the load-more footer is enabled; further pages arrive through onLoadMore.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setAdapter(adapter);
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		btn_zsyt = (TextView) findViewById(R.id.btn_zsyt);
		btn_ybyt = (TextView) findViewById(R.id.btn_ybyt);
		listview = (XListView) findViewById(R.id.listview);
	}

	/**
	 * 
	 * 方法描述：判断用户是否已登录并已加入小区
	 * 
	 */
	private boolean getlogin() {
		// Returns true only when a uid is stored and the stored gid is neither blank nor the text
		// "null"; otherwise it shows a confirm sheet, with code 3 for not logged in or 2 for no
		// community, and the choice comes back through onClick.
		if (SharepreferenceUtil.getDate(LlqzRdystActivity.this, "uid", "hoadmin").equals("")) {
			AlertDialogPopupWindow.showSheet(LlqzRdystActivity.this, LlqzRdystActivity.this, "您还没有登录，是否现在登录",
					3);
			return false;
		} else if (SharepreferenceUtil.getDate(LlqzRdystActivity.this, "gid", "hoadmin").trim().equals("")
				|| SharepreferenceUtil.getDate(LlqzRdystActivity.this, "gid", "hoadmin").trim().equals("null")) {
			AlertDialogPopupWindow.showSheet(LlqzRdystActivity.this, LlqzRdystActivity.this, "您现在还没有加入您所在的小区，是否现在加入",
					2);
			return false;
		}
		return true;
	}

	private void initListener() {
		// 设置下拉刷新监听
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getTzzxInfo(tz_type);
			}

			@Override
			public void onLoadMore() {
				getTzzxInfoOnLoadMore();
			}

		});

		txRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LlqzRdystActivity.this, PublishRmhtActivity.class);
				// The posting screen gets type "5"; when it returns RESULT_OK, onActivityResult
				// reloads the type 4 list.
				intent.putExtra("type", "5");
				startActivityForResult(intent, ADD_RMHT_REQUEST);
			}
		});

		btn_zsyt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads only when this tab was not the last one tapped, but always repaints the
				// highlight.
				if (selectId != R.id.btn_zsyt) {
					getTzzxInfo(4);
				}
				selectId = v.getId();
				btn_zsyt.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
				btn_ybyt.setBackgroundResource(R.color.transparent);
			}
		});

		btn_ybyt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectId != R.id.btn_ybyt) {
					getTzzxInfo(5);
				}
				selectId = v.getId();
				btn_zsyt.setBackgroundResource(R.color.transparent);
				btn_ybyt.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
			}
		});
	}

	/**
	 * 
	 * 方法描述：数据请求初始化
	 * 
	 */
	private void initData() {
		// 初始化数据
		btn_zsyt.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
		btn_ybyt.setBackgroundResource(R.color.transparent);
		// The first load is type 4 at page 1; selectId is left at -1.
		getTzzxInfo(4);
	}

	/**
	 * 
	 * 方法描述：设置当前议题类型的加载状态
	 * 
	 */
	public void setLoading(int type, boolean status) {
		// Chooses the flag from the type argument, which names the request's topic type.
		if (type == 4) {
			zsyt_Loading = status;
		} else if (type == 5) {
			ybyt_Loading = status;
		}
	}

	/**
	 * 
	 * 方法描述：加载数据的网络请求---根据议题类型
	 * 
	 */
	private void getTzzxInfo(final int type) {

		// The type is recorded in the adapter and in tz_type before the busy check, so a response
		// still pending for the other type sees a mismatch and is discarded.
		RmystAdapter.type = type;
		tz_type = type;

		// While a request of the same type is still running, nothing is sent; only the loading
		// dialog is shown again, and the pending response will fill the list.
		if ((zsyt_Loading && tz_type == 4) || (ybyt_Loading && tz_type == 5)) {
			LoadingDailog.showLoading(LlqzRdystActivity.this, "请求中");
			return;
		}

		// pageid is the page requested; a fresh load always asks for page 1 and resets that type's
		// counter, so a later load more asks for page 2.
		int pageid;
		// 初始化状态
		zsyt_pageid = 1;
		pageid = zsyt_pageid;
		if (tz_type == 4) {
			btn_zsyt.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
			btn_ybyt.setBackgroundResource(R.color.transparent);
			zsyt_pageid = 1;
			pageid = zsyt_pageid;
		} else if (tz_type == 5) {
			btn_zsyt.setBackgroundResource(R.color.transparent);
			btn_ybyt.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
			ybyt_pageid = 1;
			pageid = ybyt_pageid;
		}

		// Requests 10 items per page for the stored uid; unlike load more, no gid is sent.
		NorriRaAjaxParams params = HttpHelper.initParams(LlqzRdystActivity.this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(LlqzRdystActivity.this, "uid", "hoadmin") },
				{ "pageid", String.valueOf(pageid) }, { "pagenum", "10" },
				{ "type", String.valueOf(tz_type) } });
		HttpHelper.getInstances(LlqzRdystActivity.this).send(FlowConsts.zhxq_topic, params,
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// Marks this type busy once the request starts, so a second tap on the
						// same tab is caught by the check above.
						setLoading(type, true);
						LoadingDailog.showLoading(LlqzRdystActivity.this, "请求中");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						setLoading(type, false);
						// The dialog and busy flag are reset before this check so that they never
						// stay set after the screen is gone or the tab has changed.
						if (isDestroy || type != tz_type) {
							return;
						}
						// Default toast text for failed or unreadable responses, chosen by the
						// current type.
						msg = "没有更多正式议题！";
						if (tz_type == 5) {
							msg = "没有更多预备议题！";
						}
						if (response == null) {
							showCrouton(msg);
							return;
						}
						RmhtInfoResult rmhtResult = response.read(RmhtInfoResult.class,
								ParseType.GSON);
						if (rmhtResult == null) {
							showCrouton(msg);
							return;
						}
						String state = rmhtResult.getState();
						if (TextUtils.isEmpty(state)) {
							showCrouton(msg);
							return;
						}
						// Any state other than "0" is an error; the server's msg replaces the
						// default text when present.
						if (!state.equalsIgnoreCase("0")) {
							if (!TextUtils.isEmpty(rmhtResult.getMsg())) {
								msg = rmhtResult.getMsg();
							}
							showCrouton(msg);
							return;
						}
						List<RmhtInfo> objList = rmhtResult.getInfo();
						// A null or empty list, or a null first item, shows a notice and then
						// falls through, so the list below is cleared and the screen shows no
						// items.
						if (objList == null || objList.size() <= 0 || objList.get(0) == null) {
							if (tz_type == 4) {
								showCrouton("暂无正式议题！");
							} else {
								showCrouton("暂无预备议题！");
							}
							
						}

						// Replaces the contents in place: for example, 10 type 5 items replace
						// whatever type 4 items were shown.
						list.clear();
						if (objList != null) {
							list.addAll(objList);
						}
						adapter.notifyDataSetChanged();

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if (TextUtils.isEmpty(strMsg)) {
							msg = "没有更多正式议题！";
							if (tz_type == 5) {
								msg = "没有更多预备议题！";
							}
						}
						// Hides the dialog and clears the busy flag for this request's type, so
						// the tab can be requested again.
						LoadingDailog.hideLoading();
						showCrouton(strMsg);
						setLoading(type, false);
					}
				});
	}

	/*
	 * 方法描述：加载更多数据的网络请求
	 */
	private void getTzzxInfoOnLoadMore() {
		// Copies the field into a final local of the same name so the callbacks keep the type this
		// request was sent for; it is later compared with the field to detect a tab change.
		final int tz_type = this.tz_type;

		// A running request of the same type blocks load more entirely, without showing a dialog.
		if ((zsyt_Loading && tz_type == 4) || (ybyt_Loading && tz_type == 5)) {
			return;
		}

		// The next page is one past the last page accepted: after the first load zsyt_pageid is 1,
		// so this asks for page 2. pid stays 0 if tz_type is neither 4 nor 5.
		int pid = 0;
		if (tz_type == 4) {
			pid = zsyt_pageid + 1;
		} else if (tz_type == 5) {
			pid = ybyt_pageid + 1;
		}
		final int pageid = pid;

		NorriRaAjaxParams params = HttpHelper.initParams(LlqzRdystActivity.this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(LlqzRdystActivity.this, "uid", "hoadmin") },
				{ "gid", SharepreferenceUtil.getDate(LlqzRdystActivity.this, "gid", "hoadmin") },
				{ "pageid", String.valueOf(pageid) }, { "pagenum", "10" },
				{ "type", String.valueOf(tz_type) } });

		HttpHelper.getInstances(LlqzRdystActivity.this).send(FlowConsts.zhxq_topic, params,
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// No loading dialog is shown here; the list footer shows progress instead.
						setLoading(tz_type, true);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						setLoading(tz_type, false);
						if (isDestroy) {
							return;
						}
						// The footer is stopped before the tab check so it does not keep spinning
						// after a tab change; only a destroyed screen skips this call.
						stopLoadMore();
						if (tz_type != LlqzRdystActivity.this.tz_type) {
							return;
						}
						if (response == null) {
							return;
						}
						RmhtInfoResult rmhtinfoResult = response.read(RmhtInfoResult.class,
								ParseType.GSON);
						if (rmhtinfoResult == null) {
							return;
						}
						String state = rmhtinfoResult.getState();
						if (TextUtils.isEmpty(state)) {
							return;
						}
						// An error state only stores the server's message for later use; nothing
						// is shown here.
						if (!state.equalsIgnoreCase("0")) {
							if (!TextUtils.isEmpty(rmhtinfoResult.getMsg())) {
								msg = rmhtinfoResult.getMsg();
							}
							return;
						}
						List<RmhtInfo> objList = rmhtinfoResult.getInfo();
						// An empty page leaves the counter unchanged, so the next load more asks
						// for the same page number again.
						if (objList == null || objList.size() <= 0 || objList.get(0) == null) {
							showCrouton(msg);
							return;
						}

						// The counter moves only after a non-empty page arrives: if page 2
						// succeeds, zsyt_pageid becomes 2 and the next request asks for page 3.
						if (tz_type == 4) {
							zsyt_pageid = pageid;
						} else if (tz_type == 5) {
							ybyt_pageid = pageid;
						}
						// Appends to the current items instead of clearing them.
						list.addAll(objList);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if (TextUtils.isEmpty(strMsg)) {
							msg = "没有更多公开通知！";
							if (tz_type == 1) {
								msg = "没有更多个人通知！";
							}
						}

						// Stops the footer and clears the busy flag so a later load more can retry
						// the same page, because the counter was not advanced.
						stopLoadMore();
						setLoading(tz_type, false);
						showCrouton(strMsg);
					}
				});
	}

	/**
	 * Ends both the refresh header and the load-more footer of the list view, then sets the
	 * refresh time label.
	 */
	private void stopLoadMore() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	/**
	 * Builds and shows a bottom action sheet for one list position and returns it: type "1" shows
	 * only delete, "2" only collect, and any other value leaves both as the layout defines them.
	 */
	public Dialog deleteAndCollect(Context context, final int position, final String type) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_llqz_delete_collect_dialog, null);
		// A minimum width larger than any screen makes the sheet stretch to the full window width.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		TextView tv_delete = (TextView) layout.findViewById(R.id.tv_delete);
		TextView tv_collect = (TextView) layout.findViewById(R.id.tv_collect);
		TextView mCancel = (TextView) layout.findViewById(R.id.cancel);

		if (type.equals("1")) { // 显示删除
			tv_delete.setVisibility(View.VISIBLE);
			tv_collect.setVisibility(View.GONE);
		} else if (type.equals("2")) { // 显示收藏
			tv_delete.setVisibility(View.GONE);
			tv_collect.setVisibility(View.VISIBLE);
		}

		tv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除帖子
				dlg.dismiss();
				// Stores the position because the confirm sheet reports back only a button code;
				// onClick then uses this value.
				currentPosition = position;
				AlertDialogPopupWindow.showSheet(LlqzRdystActivity.this, LlqzRdystActivity.this, "您确定要删除该帖子吗？",
						1);
			}
		});

		tv_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 收藏帖子
				dlg.dismiss();
				addCollect(position);
			}
		});

		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		// Tapping the sheet's own background dismisses it, while touches outside the window do
		// not, because of setCanceledOnTouchOutside(false) below.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		// set a large value put it in bottom
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;

		// Applies the bottom placement before the content is set and the dialog is shown.
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}

	/**
	 * Position chosen for deletion; the delete handler sets it before the confirm sheet opens, so
	 * it must be a valid index when onClick runs.
	 */
	private int currentPosition = -1;

	@Override
	public void onClick(int whichButton) {
		// Only button code 1, the delete confirmation, leads to an action here.
		if (whichButton == 1) {
			deleteHt(currentPosition);
		}
	}

	/**
	 * 
	 * 方法描述：帖子删除
	 * 
	 */
	private void deleteHt(final int position) {

		// position must be a valid index into list; an item without a topic id is reported as gone
		// and no request is sent.
		if (list.get(position).getTopicId() == null) {
			showCrouton("该帖子不存在，或许已被楼主删除");
			return;
		}

		NorriRaAjaxParams params = HttpHelper.initParams(LlqzRdystActivity.this,
				new String[][] {
						{ "uid", SharepreferenceUtil.getDate(LlqzRdystActivity.this, "uid", "hoadmin") },
						{ "tid", list.get(position).getTopicId() } });
		HttpHelper.getInstances(LlqzRdystActivity.this).send(FlowConsts.zhxq_deltopic, params,
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();

						LoadingDailog.showLoading(LlqzRdystActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						JSONObject json;
						try {
							// The raw result is read as JSON with state and msg keys; if either
							// key is missing or the text is not JSON, the JSONException is only
							// printed and no toast appears.
							json = new JSONObject(response.getResult());
							String state;
							String msg;
							state = json.getString("state");
							msg = json.getString("msg");

							// State "0" means success; the list is emptied and page 1 of type 4 is
							// reloaded, which also sets tz_type to 4.
							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								showCrouton("删除成功");
								list.clear();
								getTzzxInfo(4);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 
	 * 方法描述：添加收藏
	 * 
	 */
	private void addCollect(final int position) {

		// Same guard as deleteHt: position must be valid and the item must have a topic id.
		if (list.get(position).getTopicId() == null) {
			showCrouton("该帖子不存在，或许已被楼主删除");
			return;
		}

		NorriRaAjaxParams params = HttpHelper.initParams(LlqzRdystActivity.this,
				new String[][] {
						{ "uid", SharepreferenceUtil.getDate(LlqzRdystActivity.this, "uid", "hoadmin") },
						{ "tid", list.get(position).getTopicId() } });
		HttpHelper.getInstances(LlqzRdystActivity.this).send(FlowConsts.zhxq_addtopic, params,
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();

						LoadingDailog.showLoading(LlqzRdystActivity.this, "收藏中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						JSONObject json;
						try {
							json = new JSONObject(response.getResult());
							String state;
							String msg;
							state = json.getString("state");
							msg = json.getString("msg");

							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								showCrouton("收藏成功");
								// Marks the item as collected in place with "Y" instead of
								// reloading the list.
								list.get(position).setIsno("Y");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 
	 * 方法描述：帖子点赞
	 * 
	 */
	public void goodHt(final int position) {
		// Takes a list position; like deleteHt it sends uid and tid, and on success it reloads
		// type 4 from page 1.
		if (list.get(position).getTopicId() == null) {
			showCrouton("该帖子不存在，或许已被楼主删除");
			return;
		}

		NorriRaAjaxParams params = HttpHelper.initParams(LlqzRdystActivity.this,
				new String[][] {
						{ "uid", SharepreferenceUtil.getDate(LlqzRdystActivity.this, "uid", "hoadmin") },
						{ "tid", list.get(position).getTopicId() } });
		HttpHelper.getInstances(LlqzRdystActivity.this).send(FlowConsts.zhxq_liketopic, params,
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();

						LoadingDailog.showLoading(LlqzRdystActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						JSONObject json;
						try {
							json = new JSONObject(response.getResult());
							String state;
							String msg;
							state = json.getString("state");
							msg = json.getString("msg");

							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								showCrouton("点赞成功");
								list.clear();
								getTzzxInfo(4);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/*
	 * 方法描述：界面跳转获取返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 任一界面成功返回后刷新主页list
		if (resultCode == RESULT_OK) {
			getTzzxInfo(4);
		}
	}

	/**
	 * 
	 * 方法描述：跳转到指定页面
	 * 
	 */
	public void startActivityForResult(int selectId, Class<?> clas) {
		// Overload taking a list index: passes that item and its index to the target screen with
		// request code 2, so the index must be valid in list.
		Intent intent = new Intent(LlqzRdystActivity.this, clas);
		intent.putExtra("rmhtinfobean", list.get(selectId));
		intent.putExtra("position", selectId);
		startActivityForResult(intent, 2);
	}

	public void startDetailActivityForResult(int position) {
		startActivityForResult(position, LlqzRdystDetailActivity.class);
	}

	private void setTag() {
		// The push tag is the remembered account value; the gid read on the next line is
		// discarded.
		String role = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
		SharepreferenceUtil.getDate(LlqzRdystActivity.this, "gid", "hoadmin");
		String tag = role;

		String oldTag = ContextUtil.getTag(this);
		// When the stored tag differs from the new one, the old tags are removed from the push
		// service before the new tag is saved.
		if (!oldTag.equalsIgnoreCase(tag)) {
			// 删除老的tag
			delTag();

		}
		ContextUtil.saveTag(this, tag);

		List<String> tags = ContextUtil.getTags(this);
		// Registers the stored tags with the push service only when at least one exists.
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}

	private void delTag() {
		List<String> tags = ContextUtil.getTags(this);
		// 删除推送标签
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}

}
