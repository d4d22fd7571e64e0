/*
 * Lets a resident file a property repair or household service request and send it to the server.
 * The screen takes the category and an optional description from the launching intent, and the
 * user can pick a fault description from a popup list. The user also enters a contact phone, picks
 * a visit slot within the next 14 days and attaches up to three photos from the camera or gallery.
 * Submitting first shows a confirmation dialog, and confirming calls sendWybs, which posts the
 * photos together with URL query parameters. A successful reply opens a dialog that finishes the
 * activity with RESULT_OK. The category wxsbType, the description content, the photo slot
 * picposition and picpath1-3 are shared across the listeners and callbacks.
 */
package norrira.com.cn.hopsca.activity.wybx;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.UpdateResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.ActionSheet;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.hopsca.widget.popupwindow.ListViewPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 物业报修Activity
 */
public class WybxConfirmActivity extends ActivityFrame implements
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

	/**
	 * The three picture views double as buttons for picking the photo slot whose preview they
	 * later show.
	 */
	private ImageView iv_addpic1, iv_addpic2, iv_addpic3, iv_right_operation;

	private EditText et_jtzz, et_lxdh, et_bz;

	private Spinner sp_month, sp_day, sp_time;

	private TextView tv_describe, tv_gzms;

	private LinearLayout ll_gzms;

	private RelativeLayout rl_gzms;

	private FButton btn_sub;
	
	// 月份、天(14天)、时间的下拉列表
	private ArrayAdapter<String> mAdapter, dAdapter, tAdapter;

	/**
	 * Read from shared preferences in initData; the submit button refuses to continue when any of
	 * them is the empty string.
	 */
	private String gid, hid, uid;

	// 是否正在请求数据
	private boolean isLoading = false, isDestroy = false;

	private ListViewPopupWindow popupWindow1;

	/**
	 * Hourly visit slots; getMonths copies them into the times list that backs the time spinner.
	 */
	String[] timeOptions = new String[] { "09:00", "10:00", "11:00", "12:00",
			"13:00", "14:00", "15:00", "16:00", "17:00", "18:00" };

	// 月份
	List<String> months = new ArrayList<String>();
	// 天
	List<String> days = new ArrayList<String>();
	// 天1
	List<String> days_1 = new ArrayList<String>();
	// 天2
	List<String> days_2 = new ArrayList<String>();
	// 时间
	List<String> times = new ArrayList<String>();

	/**
	 * wxsbType stays "" when the intent has no category; content is the description that gets
	 * submitted and is overwritten whenever a popup entry is chosen.
	 */
	private String wxsbType = "", content;

	// 设置图片存放的位置
	public static final String IMAGE_FILE_LOCATION1 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg1.jpg";// temp file
	public static final String IMAGE_FILE_LOCATION2 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg2.jpg";// temp file
	public static final String IMAGE_FILE_LOCATION3 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg3.jpg";// temp file
	/**
	 * Remember the output URI handed to the camera or gallery so onActivityResult can decode the
	 * same file.
	 */
	private Uri imageUri1, imageUri2, imageUri3;

	// 从相册中选取
	private static final int CHOOSE_PHOTO_REQUESTCODE = 1;
	// 拍照
	private static final int TAKE_PHOTO_REQUESTCODE = 2;
	// 选取图片并裁剪
	private static final int PHOTO_PICKED_WITH_DATA = 3;

	/**
	 * Photo slot "1", "2" or "3" chosen by the last tapped picture view; onClick(int) and
	 * onActivityResult both branch on it, so it must not change between them.
	 */
	private String picposition = "1";

	private AsyncTask<String, Integer, Integer> dateTask;

	private int year = 2014, month = 1, day = 30, time = 0;

	// 用水故障
	private String[] ysgzms = new String[] { "无故停水，请查找原因",
			"维修水管", "维修五金件", "维修水表" };
	// 燃气故障
	private String[] rqgzms = new String[] { "无故停气，请查找原因", "维修燃气管道" };
	// 用电故障
	private String[] ydgzms = new String[] { "无故断电，请查找原因",
			"更换保险丝", "更换灯泡", "更换开关/插座/插线板", "维修电线" };
	// 家电维修
	private String[] jdwxgzms = new String[] { "电视维修", "冰箱维修",
			"空调维修", "洗衣机维修", "厨房家电维修", "影音家电维修", "小家电维修", "热水器维修", "上门回收" };
	// 电子产品
	private String[] dnwxgzms = new String[] { "笔记本维修", "台式电脑维修",
			"数据恢复", "网络维修", "ipad/平板电脑维修", "上门回收" };
	// 搬家
	private String[] banjiagzms = new String[] { "居民搬家", "空调移机" };
	// 干洗裁剪
	private String[] ganxigzms = new String[] { "干洗", "改衣", "修鞋",
			"皮衣护理", "皮鞋护理", "皮包护理", "箱包改制", "家居用品清洗养护", "汽车座椅清洗养护" };
	// 管道疏通
	private String[] gdstgzms = new String[] { "下水道疏通", "马桶疏通", "打捞" };
	// 急开锁
	private String[] jksgzms = new String[] { "开锁", "换锁", "修锁" };
	// 家具维修
	private String[] jjwxgzms = new String[] { "沙发维修护理", "桌椅柜维修",
			"地板维修", "钟表维修" };
	// 房屋修缮
	private String[] fwwxgzms = new String[] { "卫浴/洁具维修", "灯具维修/安装",
			"防水补漏", "电路维修/安装", "水管/水龙头维修", "打孔", "粉刷/防腐", "门窗维修/安装",
			"暖气水管维修/安装" };
	// 有线电视
	private String[] yxdsgzms = new String[] { "看不了电视", "看电视不流畅", "其他" };

	/**
	 * Set only after a slot's image decodes successfully; sendWybs attaches only the non-empty
	 * paths whose files exist.
	 */
	String picpath1 = "";
	String picpath2 = "";
	String picpath3 = "";

	/**
	 * The order matters: the intent must be read before initView tests wxsbType, the popup is
	 * created in initView before initListener registers on it, and the adapters must exist before
	 * initData notifies them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_wybx_confirm);
		receiveIntentDate();
		initView();
		initListener();
		initAdapter();
		initData();
	}

	/**
	 * 接收上一个Activity传来的数据
	 */
	private void receiveIntentDate() {
		// content prefers the "content" extra, falls back to a non-empty "othercontent", and
		// otherwise stays null.
		if (getIntent().getStringExtra("wxsbType") != null) {
			wxsbType = getIntent().getStringExtra("wxsbType");
		}
		if (getIntent().getStringExtra("content") != null
				&& !getIntent().getStringExtra("content").equals("")) {
			content = getIntent().getStringExtra("content");
		} else {
			if (getIntent().getStringExtra("othercontent") != null
					&& !getIntent().getStringExtra("othercontent").equals("")) {
				content = getIntent().getStringExtra("othercontent");
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		iv_addpic1 = (ImageView) findViewById(R.id.iv_addpic1);
		iv_addpic2 = (ImageView) findViewById(R.id.iv_addpic2);
		iv_addpic3 = (ImageView) findViewById(R.id.iv_addpic3);
		iv_right_operation = (ImageView) findViewById(R.id.iv_right_operation);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		et_jtzz = (EditText) findViewById(R.id.et_jtzz);
		et_lxdh = (EditText) findViewById(R.id.et_lxdh);
		et_bz = (EditText) findViewById(R.id.et_bz);
		sp_month = (Spinner) findViewById(R.id.sp_month);
		sp_day = (Spinner) findViewById(R.id.sp_day);
		sp_time = (Spinner) findViewById(R.id.sp_time);
		btn_sub = (FButton) findViewById(R.id.btn_sub);
		ll_gzms = (LinearLayout) findViewById(R.id.ll_gzms);
		rl_gzms = (RelativeLayout) findViewById(R.id.rl_gzms);
		tv_gzms = (TextView) findViewById(R.id.tv_gzms);

		// This category has no preset fault list, so its description row is hidden.
		if (wxsbType.equals("其他维修申报")) {
			ll_gzms.setVisibility(View.GONE);
		}

		// Created here because initListener attaches its item-click handler to this same popup.
		popupWindow1 = new ListViewPopupWindow(this);
		popupWindow1.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@SuppressWarnings("deprecation")
			@Override
			public void addAdapter(ListView listview) {
				// Each known category binds its own option array to the popup list and preselects
				// the first entry into tv_gzms and content, so a request has a description even if
				// the user never opens the list; an empty or unmatched category binds nothing.
				if (!wxsbType.equals("")) {
					// 用水故障
					if (wxsbType.equals("用水故障")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, ysgzms));
						tv_gzms.setText(ysgzms[0]);
						content = tv_gzms.getText().toString();
					}
					// 燃气故障
					else if (wxsbType.equals("燃气故障")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, rqgzms));
						tv_gzms.setText(rqgzms[0]);
						content = tv_gzms.getText().toString();
					}
					// 用电故障
					else if (wxsbType.equals("用电故障")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, ydgzms));
						tv_gzms.setText(ydgzms[0]);
						content = tv_gzms.getText().toString();
					}
					// 家电维修
					else if (wxsbType.equals("家电维修")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, jdwxgzms));
						tv_gzms.setText(jdwxgzms[0]);
						content = tv_gzms.getText().toString();
					}
					// 电子产品
					else if (wxsbType.equals("电子产品")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, dnwxgzms));
						tv_gzms.setText(dnwxgzms[0]);
						content = tv_gzms.getText().toString();
					}
					// 搬家
					else if (wxsbType.equals("搬家")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, banjiagzms));
						tv_gzms.setText(banjiagzms[0]);
						content = tv_gzms.getText().toString();
						// Service categories such as moving relabel the field from a fault to a
						// demand description.
						tv_describe.setText("需求描述");
					}
					// 干洗裁剪
					else if (wxsbType.equals("干洗裁剪")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, ganxigzms));
						tv_gzms.setText(ganxigzms[0]);
						content = tv_gzms.getText().toString();
						tv_describe.setText("需求描述");
					}
					// 管道疏通
					else if (wxsbType.equals("管道疏通")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, gdstgzms));
						tv_gzms.setText(gdstgzms[0]);
						content = tv_gzms.getText().toString();
						tv_describe.setText("需求描述");
					}
					// 急开锁
					else if (wxsbType.equals("急开锁")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, jksgzms));
						tv_gzms.setText(jksgzms[0]);
						content = tv_gzms.getText().toString();
						tv_describe.setText("需求描述");
					}
					// 家具维修
					else if (wxsbType.equals("家具维修")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, jjwxgzms));
						tv_gzms.setText(jjwxgzms[0]);
						content = tv_gzms.getText().toString();
					}
					// 房屋修缮
					else if (wxsbType.equals("房屋修缮")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, fwwxgzms));
						tv_gzms.setText(fwwxgzms[0]);
						content = tv_gzms.getText().toString();
					}
					// 有线电视
					else if (wxsbType.equals("有线电视")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, yxdsgzms));
						tv_gzms.setText(yxdsgzms[0]);
						content = tv_gzms.getText().toString();
					}
				}
			}
		});
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		iv_addpic1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picposition = "1";
				// The slot is recorded before the sheet opens because the sheet's answer comes
				// back through onClick(int), which reads picposition; this activity serves as both
				// the selection and the cancel listener.
				ActionSheet.showSheet(WybxConfirmActivity.this, WybxConfirmActivity.this, WybxConfirmActivity.this, "1");
			}
		});

		iv_addpic2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picposition = "2";
				ActionSheet.showSheet(WybxConfirmActivity.this, WybxConfirmActivity.this, WybxConfirmActivity.this, "1");
			}
		});

		iv_addpic3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picposition = "3";
				ActionSheet.showSheet(WybxConfirmActivity.this, WybxConfirmActivity.this, WybxConfirmActivity.this, "1");
			}
		});

		btn_sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a binding check; the values come from preferences with a non-empty default.
				if ("".equals(uid) || "".equals(gid) || "".equals(hid)) {
					showCrouton("你未绑定楼栋号");
				} else {
					String phone = et_lxdh.getText().toString();
					// Builds a yyyyMMddHHmmss string: the current year followed by month "04", day
					// "25" and "0900" from "09:00", then "00" for seconds.
					String times = Calendar.getInstance().get(Calendar.YEAR)
							+ sp_month.getSelectedItem().toString()
									.replace("月", "")
							+ sp_day.getSelectedItem().toString()
									.replace("日", "")
							+ sp_time.getSelectedItem().toString().replace(":",
									"") + "00";
					LogMgr.showLog(times);
					String memo = et_bz.getText().toString();
					// The phone is the only required field; the address box is never read for
					// submission.
					if (TextUtils.isEmpty(phone)) {
						showCrouton("联系电话不能为空！");
					} else {
						showSheet(phone, times, content, memo);
					}
				}
			}
		});

		sp_month.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The same list object is cleared and refilled so the day adapter, which wraps it,
				// sees the change after notifyDataSetChanged.
				days.clear();

				// Position 0 is the current month, whose days begin today; position 1 exists only
				// when the 14-day window runs into the next month.
				if (position == 0) {
					days.addAll(days_1);
				} else {
					days.addAll(days_2);
				}

				dAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		rl_gzms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops the list 1dp below the description row and sizes it to the row's width.
				popupWindow1
						.showAsDropDown(
								rl_gzms,
								0,
								ContextUtil.dip2px(WybxConfirmActivity.this,
										1f), rl_gzms.getWidth(),
								LayoutParams.WRAP_CONTENT);
			}
		});

		// ListView的点击事件
		popupWindow1
				.setItemClick(new ListViewPopupWindow.ItemClick() {

					@Override
					public void setOnItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes the same array that addAdapter bound for this category,
						// so both if-chains must list categories and arrays in matching pairs.
						popupWindow1.dimissPopupwindow();
						if (wxsbType.equals("用水故障")) {
							tv_gzms.setText(ysgzms[position]);
						} else if (wxsbType.equals("燃气故障")) {
							tv_gzms.setText(rqgzms[position]);
						} else if (wxsbType.equals("用电故障")) {
							tv_gzms.setText(ydgzms[position]);
						} else if (wxsbType.equals("家电维修")) {
							tv_gzms.setText(jdwxgzms[position]);
						} else if (wxsbType.equals("电子产品")) {
							tv_gzms.setText(dnwxgzms[position]);
						} else if (wxsbType.equals("搬家")) {
							tv_gzms.setText(banjiagzms[position]);
						} else if (wxsbType.equals("干洗裁剪")) {
							tv_gzms.setText(ganxigzms[position]);
						} else if (wxsbType.equals("管道疏通")) {
							tv_gzms.setText(gdstgzms[position]);
						} else if (wxsbType.equals("急开锁")) {
							tv_gzms.setText(jksgzms[position]);
						} else if (wxsbType.equals("家具维修")) {
							tv_gzms.setText(jjwxgzms[position]);
						} else if (wxsbType.equals("房屋修缮")) {
							tv_gzms.setText(fwwxgzms[position]);
						} else if (wxsbType.equals("有线电视")) {
							tv_gzms.setText(yxdsgzms[position]);
						}
						// Keeps the submitted description in step with the visible choice.
						content = tv_gzms.getText().toString();
					}
				});
	}

	/**
	 * 初始化Adapter
	 */
	private void initAdapter() {
		initMonthAdapter();
		initDayAdapter();
		initTimeAdapter();
	}

	private void initMonthAdapter() {
		// Each adapter wraps a live list that getMonths fills later, so items appear only after
		// notifyDataSetChanged.
		mAdapter = new ArrayAdapter<String>(this, R.layout.zhxq_wybx_show, months);
		mAdapter.setDropDownViewResource(R.layout.zhxq_wybx_item);
		sp_month.setAdapter(mAdapter);
	}

	private void initDayAdapter() {
		dAdapter = new ArrayAdapter<String>(this, R.layout.zhxq_wybx_show, days);
		dAdapter.setDropDownViewResource(R.layout.zhxq_wybx_item);
		sp_day.setAdapter(dAdapter);
	}

	private void initTimeAdapter() {
		tAdapter = new ArrayAdapter<String>(this, R.layout.zhxq_wybx_show, times);
		tAdapter.setDropDownViewResource(R.layout.zhxq_wybx_item);
		sp_time.setAdapter(tAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		SetTopBarTitle(wxsbType);
		// Missing keys fall back to "hoadmin" rather than to an empty string.
		uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
		gid = SharepreferenceUtil.getDate(this, "gid", "hoadmin");
		hid = SharepreferenceUtil.getDate(this, "hid", "hoadmin");
		et_jtzz.setText("");
		// The contact phone is prefilled with the remembered login account.
		et_lxdh.setText(SharepreferenceUtil.getDate(this, "remember_account",
				"hoadmin"));
		et_bz.setText("");

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MONTH is zero-based, so adding 1 gives the 1-12 range that getMonths switches
		// on.
		getMonths(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));

		// The lists were filled after the adapters were attached, so the spinners must be told to
		// redraw.
		mAdapter.notifyDataSetChanged();
		dAdapter.notifyDataSetChanged();
		tAdapter.notifyDataSetChanged();
	}

	/**
	 * 上传信息
	 * 
	 * @param phone
	 *            联系电话
	 */
	public void sendWybs(final String phone, String times,
			final String content, final String memo) {

		// While a request is outstanding, a repeat tap only shows the loading dialog again and
		// sends nothing.
		if (isLoading) {
			LoadingDailog.showLoading(WybxConfirmActivity.this, "请求中");
			return;
		}

		// Photo files travel as multipart parameters; all text fields go into the URL query
		// instead.
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		try {
			// A slot is attached only when onActivityResult has set its path and the temp file is
			// still on disk.
			if (!picpath1.equals("") && new File(picpath1).exists()) {
				System.out.println("picpath1--->" + picpath1);
				norriRaAjaxParams.put("picurl1", new File(picpath1));
			}
			if (!picpath2.equals("") && new File(picpath2).exists()) {
				System.out.println("picpath2--->" + picpath2);
				norriRaAjaxParams.put("picurl2", new File(picpath2));
			}
			if (!picpath3.equals("") && new File(picpath3).exists()) {
				System.out.println("picpath3--->" + picpath3);
				norriRaAjaxParams.put("picurl3", new File(picpath3));
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		// The category is sent twice, as both "type" and "catego".
		String httpUrl = FlowConsts.zhxq_subproinfo
				+ HttpHelper.getParameters(
						this,
						new String[][] { { "uid", uid }, { "hid", hid },
								{ "gid", gid }, { "phone", phone },
								{ "times", times }, { "type", wxsbType },
								{ "catego", wxsbType }, { "content", content },
								{ "memo", memo } });

		HttpHelper.getInstances(this).send(httpUrl, norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(WybxConfirmActivity.this,
								"请求中");
						// The flag is raised when the request starts and cleared in both onSuccess
						// and onFailure.
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						isLoading = false;
						// Once the activity is destroyed the reply is dropped and no dialog or
						// message is shown.
						if (isDestroy) {
							return;
						}
						String msg = "物业报修失败！";
						if (ajaxResult == null) {
							showCrouton(msg);
							return;
						}

						UpdateResult result = ajaxResult.read(
								UpdateResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (null == result) {
							showCrouton(msg);
							return;
						}
						// A state of "0", compared case-insensitively, means success; a null or
						// empty state is a failure, and any other state shows the server's message
						// if it has one.
						String state = result.getState();
						if (TextUtils.isEmpty(state)) {
							showCrouton(msg);
							return;
						} else if (!state.equalsIgnoreCase("0")) {
							if (!TextUtils.isEmpty(result.getMsg())) {
								msg = result.getMsg();
							}
							showCrouton(msg);
							return;
						}

						// The success dialog's button returns RESULT_OK and closes the screen.
						showSheet("提交成功");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// The callback's message replaces the generic failure text when it is
						// non-empty.
						String s = "物业报修失败！";
						if (!TextUtils.isEmpty(strMsg)) {
							s = strMsg;
						}
						LoadingDailog.hideLoading();
						showCrouton(s);
						isLoading = false;
					}
				});
	}

	/**
	 * 获取月份，14天
	 * 
	 * @param year
	 *            当前年份
	 * @param month
	 *            当前月份
	 * @param day
	 *            当前天
	 */
	private void getMonths(final int year, final int month, final int day) {
		// Stays 31 for a month outside 1-12, because the default branch leaves it unchanged.
		int monthDays = 31;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			monthDays = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			monthDays = 30;
			break;
		case 2:
			// Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400.
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {// 闰年的二月天数是29天
				monthDays = 29;
			} else {
				monthDays = 28;
			}
			break;
		default:
			break;
		}

		LogMgr.showLog("monthDays------------------->" + monthDays);
		LogMgr.showLog("day------------------->" + day);
		// The 14-day window is today plus 13 more days. With month 4 (30 days) and day 25, 30 - 25
		// - 13 = -8, so the window crosses into the next month; with day 10 of a 31-day month, 31
		// - 10 - 13 = 8, and it stays in one month.
		if (monthDays - day - 13 < 0) {

			if (month < 10) {
				months.add("0" + month + "月");
			} else if (month <= 12) {
				months.add(month + "月");
			}
			if (month + 1 < 10) {
				months.add("0" + (month + 1) + "月");
			} else if (month + 1 <= 12) {
				months.add((month + 1) + "月");
			}

			// Days left in the current month including today: for April 25 this is 30 - 25 + 1 =
			// 6, giving 25-30.
			int num = monthDays - day + 1;
			for (int i = 0; i < num; i++) {
				if (day + i < 10) {
					days_1.add("0" + (day + i) + "日");
				} else {
					days_1.add((day + i) + "日");
				}
			}

			// The rest of the 14 days come from the start of the next month, here 14 - 6 = 8,
			// giving 01-08.
			num = 14 - num;
			for (int i = 1; i <= num; i++) {
				if (i < 10) {
					days_2.add("0" + i + "日");
				} else {
					days_2.add(i + "日");
				}
			}
		} else {
			if (month < 10) {
				months.add("0" + month + "月");
			} else if (month <= 12) {
				months.add(month + "月");
			}

			// The whole window fits in this month, so only days_1 is filled, for example 10
			// through 23.
			for (int i = 0; i < 14; i++) {
				if (day + i < 10) {
					days_1.add("0" + (day + i) + "日");
				} else {
					days_1.add((day + i) + "日");
				}
			}
		}

		// Appends to times on each call; initData calls this once.
		for (int i = 0; i < timeOptions.length; i++) {
			times.add(timeOptions[i]);
		}
	}

	/**
	 * Shared by both showSheet overloads; each call replaces it, and the button handlers dismiss
	 * whichever dialog was stored last.
	 */
	Dialog dlg;

	@SuppressWarnings("deprecation")
	public void showSheet(String title) {
		dlg = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_wybx_submit, null);
		// A minimum width larger than the screen stretches the layout to the dialog's full width.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);

		TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);
		TextView pay_sure = (TextView) layout.findViewById(R.id.pay_sure);

		tx_title.setText(title);

		pay_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Closing with RESULT_OK tells the caller that the request was submitted.
				setResult(RESULT_OK);
				finish();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = 0;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		// Tapping outside does not dismiss the dialog, so the user has to press its button.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
	}

	@SuppressWarnings("deprecation")
	public void showSheet(String phone, String times, String content,
			String memo) {
		dlg = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_wybx_fq, null);
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);

		TextView tx_1 = (TextView) layout.findViewById(R.id.tx_1);
		TextView tx_2 = (TextView) layout.findViewById(R.id.tx_2);
		TextView tx_3 = (TextView) layout.findViewById(R.id.tx_3);
		TextView tx_4 = (TextView) layout.findViewById(R.id.tx_4);
		TextView tx_5 = (TextView) layout.findViewById(R.id.tx_5);
		TextView pay_cancel = (TextView) layout.findViewById(R.id.pay_cancel);
		TextView pay_sure = (TextView) layout.findViewById(R.id.pay_sure);

		// The confirmation lists the exact values that sendWybs will send if the user confirms.
		tx_1.setText("类别：" + wxsbType);
		tx_2.setText("需求描述：" + content);
		tx_3.setText("联系电话：" + phone);
		tx_4.setText("到访时间：" + times);
		tx_5.setText("备注：" + memo);

		pay_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Submission happens only from this confirm button, never directly from the submit
				// button.
				sendWybs(phone, times, content, memo);
			}
		});

		pay_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = 0;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 takes a photo with the camera and button 2 picks an image from the gallery with
		// cropping; both first need mounted external storage, because the temp file lives there.
		if (whichButton == 1) {

			// 需要判断sd卡是否存在
			String dir = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(dir)) {

				if (picposition.equals("1")) {
					// 创建临时文件
					ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
					// The URI is stored per slot so the result handler decodes the file the camera
					// wrote.
					imageUri1 = Uri.parse("file://" + ""
							+ IMAGE_FILE_LOCATION1);

					// 调用系统照相机
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// EXTRA_OUTPUT makes the camera write the full image into the temp file
					// instead of returning a thumbnail.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				} else if (picposition.equals("2")) {
					// 创建临时文件
					ContextUtil.createFile(IMAGE_FILE_LOCATION2, true);
					imageUri2 = Uri.parse("file://" + ""
							+ IMAGE_FILE_LOCATION2);

					// 调用系统照相机
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				} else if (picposition.equals("3")) {
					// 创建临时文件
					ContextUtil.createFile(IMAGE_FILE_LOCATION3, true);
					imageUri3 = Uri.parse("file://" + ""
							+ IMAGE_FILE_LOCATION3);

					// 调用系统照相机
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				}
			} else {
				Toast.makeText(this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		} else if (whichButton == 2) {

			// 需要判断sd卡是否存在
			String dir = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(dir)) {

				if (picposition.equals("1")) {
					// 创建临时文件
					ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
					imageUri1 = Uri.parse("file://" + ""
							+ IMAGE_FILE_LOCATION1);

					final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");
					// The crop extras ask for a JPEG written to the slot's temp file; return-data
					// false keeps the bitmap out of the result intent, so the file is the only
					// output.
					intent.putExtra("crop", "true");
					// 裁剪parameter
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face
																// detection
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} else if (picposition.equals("2")) {
					// 创建临时文件
					ContextUtil.createFile(IMAGE_FILE_LOCATION2, true);
					imageUri2 = Uri.parse("file://" + ""
							+ IMAGE_FILE_LOCATION2);

					final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");
					intent.putExtra("crop", "true");
					// 裁剪parameter
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face
																// detection
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} else if (picposition.equals("3")) {
					// 创建临时文件
					ContextUtil.createFile(IMAGE_FILE_LOCATION3, true);
					imageUri3 = Uri.parse("file://" + ""
							+ IMAGE_FILE_LOCATION3);

					final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");
					intent.putExtra("crop", "true");
					// 裁剪parameter
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face
																// detection
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				}
			} else {
				Toast.makeText(this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 拍完照或选择好的照片返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and the slot keeps its previous picture and
		// path.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_PHOTO_REQUESTCODE:
				Uri photoUri = data.getData();
				if (photoUri == null) {
					Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case TAKE_PHOTO_REQUESTCODE:
			// Both request codes produce their image in the current slot's temp file, so they
			// share one decoding path.
			case PHOTO_PICKED_WITH_DATA:
				if (picposition.equals("1")) {
					if (imageUri1 != null) {
						Bitmap bm1 = decodeUriAsBitmap(imageUri1);
						if (bm1 != null) {
							// The path is recorded only when decoding succeeds, so a corrupt image
							// is never uploaded.
							picpath1 = IMAGE_FILE_LOCATION1;
							iv_addpic1.setImageBitmap(bm1);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (picposition.equals("2")) {
					if (imageUri2 != null) {
						Bitmap bm2 = decodeUriAsBitmap(imageUri2);
						if (bm2 != null) {
							picpath2 = IMAGE_FILE_LOCATION2;
							iv_addpic2.setImageBitmap(bm2);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (picposition.equals("3")) {
					if (imageUri3 != null) {
						Bitmap bm3 = decodeUriAsBitmap(imageUri3);
						if (bm3 != null) {
							picpath3 = IMAGE_FILE_LOCATION3;
							iv_addpic3.setImageBitmap(bm3);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
		}
	}

	// 使用Uri获取位图的方法
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			// Returns null either when the file cannot be opened or when BitmapFactory cannot
			// decode the stream.
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	protected void onDestroy() {
		// The flag is set first, so a network callback arriving later sees that the screen is
		// gone.
		isDestroy = true;
		super.onDestroy();
	}

	/**
	 * Shows a fixed array of description strings in the popup list; positions map straight to
	 * array indexes.
	 */
	class GzmsAdapter extends BaseAdapter {
		private String[] infos = null;
		private Context context;
		LayoutInflater inflater;

		public GzmsAdapter(Context mContext, String[] list) {
			infos = list;
			context = mContext;
			inflater = (LayoutInflater) LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return infos.length;
		}

		@Override
		public Object getItem(int position) {
			return infos[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Reuses recycled rows and caches their TextView in a holder, so findViewById runs
			// only for newly inflated rows.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.zhxq_register_sfxx_js_item, null);
				viewHolder = new ViewHolder();

				viewHolder.tv_areaname = (TextView) convertView
						.findViewById(R.id.tv_areaname);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_areaname.setText(infos[position]);
			return convertView;
		}

		class ViewHolder {
			private TextView tv_areaname;
		}
	}
}
