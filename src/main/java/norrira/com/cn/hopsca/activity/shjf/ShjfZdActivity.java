/*
 * Shows the property bill screen: it loads bills from the server, lists them, and lets the user
 * tick unpaid bills and go on to pay them. getZdInfo posts the user ids plus the paid/unpaid flag
 * and, on success, replaces the shared shjfZdInfo list, refreshes the adapter, then runs setjiaona
 * for the all-bills total and setall (which calls setmoney) for the selection. Each bill's start
 * field ("Y" means ticked) is the selection state shared by the row toggles, the select-all button
 * and the totals. setmoney rebuilds list and price, and the pay button hands both to
 * ShjfWayActivity.
 */
package norrira.com.cn.hopsca.activity.shjf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ShjfZdInfo;
import norrira.com.cn.hopsca.bean.ShjfZdInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 物业收费账单
 */
public class ShjfZdActivity extends ActivityFrame
{
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	private ImageView v_all_zd;
	private ImageView v_wj_zd;
	private ImageView img_all;
	private ImageView iv_user;

	private TextView tv_yjkye;// 预交款余额
	private TextView tv_wjjehj;
	private TextView tx_jiaona;

	private TextView tv_name;
	private TextView tv_address;

	private LinearLayout ll_jf_topbar;
	private Button btn_all_zd;
	private Button btn_wj_zd;

	private JazzyListView listview;
	private ShjfZdAdapter adapter;
	private FButton btn_ycwyf;
	private TextView btn_jnwyf;

	/**
	 * Bills currently shown, replaced on each successful load; the adapter reads it by position,
	 * so its order is the row order.
	 */
	private List<ShjfZdInfo> shjfZdInfo = new ArrayList<ShjfZdInfo>();

	/**
	 * Ticked bills, rebuilt from shjfZdInfo by every setmoney call; sent as a Serializable extra
	 * to the pay screen.
	 */
	private List<ShjfZdInfo> list = new ArrayList<ShjfZdInfo>();

	private LinearLayout ll_foot;
	private LinearLayout ll_all;

	/**
	 * Sum of getPayAmt over the ticked bills, recomputed by setmoney and formatted to two decimals
	 * for display and for the pay screen.
	 */
	private double price;

	// 缴费类型
	private String type2 = "";
	// 标题
	private String title = "";
	// 头像
	private String userimg = "";
	// 地址
	private String address = "";
	// 用户名
	private String username = "";

	private TextView tv_wj;

	/**
	 * True when every loaded bill has start "Y" (also true for an empty list); setall computes it
	 * and the select-all button reads it to decide which way to flip.
	 */
	private boolean allChecked = false;
	/**
	 * Count of ticked bills, reset and incremented in setmoney.
	 */
	private int num = 0;
	/**
	 * Sum of getPayAmt over all loaded bills, ticked or not, computed by setjiaona.
	 */
	private double money = 0.00;
	private FinalBitmap finalBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.zhxq_shjf_zd);
		AppendTitleBody4();

		SetTopBarTitle("物业账单");

		// Must run before initView, which copies address, username and userimg into the views.
		receiveIntentData();

		initView();
		initListener();
		// Starts on the paid tab: marker under the all-bills button and a load with flag "Y".
		v_all_zd.setVisibility(View.VISIBLE);
		v_wj_zd.setVisibility(View.GONE);
		getZdInfo("Y");
	}

	/**
	 * Each extra is optional; a missing one keeps the empty-string default, and a title extra
	 * replaces the fixed top bar title.
	 */
	private void receiveIntentData() {
		if (this.getIntent().getStringExtra("type") != null) {
			type2 = this.getIntent().getStringExtra("type");
		}
		if (this.getIntent().getStringExtra("title") != null) {
			title = this.getIntent().getStringExtra("title");
			SetTopBarTitle(title);
		}
		if (this.getIntent().getStringExtra("userimg") != null) {
			userimg = this.getIntent().getStringExtra("userimg");
		}
		if (this.getIntent().getStringExtra("address") != null) {
			address = this.getIntent().getStringExtra("address");
		}
		if (this.getIntent().getStringExtra("username") != null) {
			username = this.getIntent().getStringExtra("username");
		}
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);

		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		v_all_zd = (ImageView) findViewById(R.id.v_all_zd);
		v_wj_zd = (ImageView) findViewById(R.id.v_wj_zd);
		tv_yjkye = (TextView) findViewById(R.id.tv_yjkye);
		tv_wjjehj = (TextView) findViewById(R.id.tv_wjjehj);

		iv_user = (ImageView) findViewById(R.id.iv_user);

		img_all = (ImageView) findViewById(R.id.img_all);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText(address);

		ll_jf_topbar = (LinearLayout) findViewById(R.id.ll_jf_topbar);

		btn_all_zd = (Button) findViewById(R.id.btn_all_zd);
		btn_wj_zd = (Button) findViewById(R.id.btn_wj_zd);
		listview = (JazzyListView) findViewById(R.id.listview);

		listview.setTransitionEffect(14);
		adapter = new ShjfZdAdapter(this);
		listview.setAdapter(adapter);
		btn_ycwyf = (FButton) findViewById(R.id.btn_ycwyf);
		btn_jnwyf = (TextView) findViewById(R.id.btn_jnwyf);
		ll_foot = (LinearLayout) findViewById(R.id.ll_foot);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);

		tv_wj = (TextView) findViewById(R.id.tv_wj);
		tx_jiaona = (TextView) findViewById(R.id.tx_jiaona);
		// The avatar is loaded only for a non-empty URL containing ".jpg" or ".png"; otherwise the
		// layout's default image stays.
		if (userimg != null && !userimg.equals("")) {
			if (userimg.contains(".jpg") || userimg.contains(".png")) {
				finalBitmap.display(iv_user, userimg);
			}
		}
		tv_name.setText(username);
	}

	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfZdActivity.this,
						MyWebViewActivity.class);
				intent.putExtra("url",
						FlowConsts.SERVICE + "zhxq/pages/help/help_shjf.html");
				startActivity(intent);
			}
		});
		img_all.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Unticks every bill when all are ticked, otherwise ticks every bill; e.g. 3 bills
				// with 2 ticked gives allChecked false, so all 3 become "Y", and setall then sets
				// allChecked true and totals all 3.
				String stats;
				if (allChecked) {
					stats = "N";
				} else {
					stats = "Y";
				}
				for (int i = 0; i < shjfZdInfo.size(); i++) {
					shjfZdInfo.get(i).setStart(stats);
				}
				adapter.notifyDataSetChanged();
				setall();
			}
		});
		btn_all_zd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v_all_zd.setVisibility(View.VISIBLE);
				tx_jiaona.setVisibility(View.VISIBLE);
				v_wj_zd.setVisibility(View.GONE);
				ll_all.setVisibility(View.GONE);
				ll_foot.setVisibility(View.GONE);
				tv_wj.setText("往期已缴纳金额");
				// Recomputes the total from the list still loaded before the reload; the success
				// handler calls setjiaona again once the new bills arrive.
				money = 0;
				setjiaona();
				getZdInfo("Y");
			}
		});
		btn_wj_zd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The unpaid tab shows the select-all row and the footer with the pay button, and
				// hides the paid total text.
				v_all_zd.setVisibility(View.GONE);
				tx_jiaona.setVisibility(View.GONE);
				v_wj_zd.setVisibility(View.VISIBLE);
				ll_all.setVisibility(View.VISIBLE);
				ll_foot.setVisibility(View.VISIBLE);
				tv_wj.setText("本期未缴纳金额");
				getZdInfo("N");
			}
		});
		btn_jnwyf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pays only when at least one bill is ticked; request code 1 is the one
				// onActivityResult checks.
				if (list.size() > 0) {
					Intent intent = new Intent(ShjfZdActivity.this,
							ShjfWayActivity.class);
					intent.putExtra("shjfzdinfo", (Serializable) list);
					intent.putExtra("useraddress", tv_address.getText()
							.toString());
					// "######0.00" keeps at least one integer digit and exactly two decimals, e.g.
					// 12.5 becomes "12.50".
					DecimalFormat df = new DecimalFormat("######0.00");
					intent.putExtra("totalprice", df.format(price) + "");
					startActivityForResult(intent, 1);
				} else {
					showCrouton("请选择缴费账单");
				}

			}
		});

	}

	/**
	 * Sums every loaded bill's amount; e.g. "10.5" and "20" give 30.5, shown unformatted, so a
	 * whole sum shows as "30.0". A non-numeric amount makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	private void setjiaona() {
		money = 0.00;
		for (int i = 0; i < shjfZdInfo.size(); i++) {
			money += Double.parseDouble(shjfZdInfo.get(i).getPayAmt());
		}
		tx_jiaona.setText("总共已缴纳费用：" + money);
	}

	/**
	 * allChecked starts true and turns false at the first bill whose start is not "Y"; the
	 * null-safe equals treats a null start as unticked.
	 */
	private void setall() {
		allChecked = true;
		for (int i = 0; i < shjfZdInfo.size(); i++) {
			if (!"Y".equals(shjfZdInfo.get(i).getStart())) {
				allChecked = false;
			}
		}
		setmoney();
	}

	private void setmoney() {
		price = 0;
		num = 0;
		// Cleared first so list holds exactly the bills ticked now, with none left from earlier
		// calls.
		list.clear();
		for (int i = 0; i < shjfZdInfo.size(); i++) {
			// 已选中的账单
			if (shjfZdInfo.get(i).getStart().equals("Y")) {
				double s = Double.parseDouble(shjfZdInfo.get(i).getPayAmt());
				price += s;
				num++;
				list.add(shjfZdInfo.get(i));

			}
		}
		DecimalFormat df = new DecimalFormat("######0.00");
		// E.g. ticked amounts "10" and "5.5" give price 15.5, shown as "￥ 15.50".
		tv_wjjehj.setText("￥ " + df.format(price));
	}

	/**
	 * 获取账单信息 type:Y=已缴账单 N=未缴账单
	 */
	public void getZdInfo(final String type) {
		// Posts uid, hid and gid read from stored preferences, plus flagtype (the requested tab)
		// and paytype (the type extra); a loading dialog covers the request and is hidden on both
		// failure and success.
		HttpHelper
				.getInstances(ShjfZdActivity.this)
				.send(FlowConsts.zhxq_GetPayBill,
						HttpHelper.initParams(
								ShjfZdActivity.this,
								new String[][] {
										{
												"uid",
												SharepreferenceUtil.getDate(
														this, "uid", "hoadmin") },
										{
												"hid",
												SharepreferenceUtil.getDate(
														this, "hid", "hoadmin") },
										{
												"gid",
												SharepreferenceUtil.getDate(
														this, "gid", "hoadmin") },
										{ "flagtype", type }, { "paytype", type2 } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(
										ShjfZdActivity.this, "获取账单信息...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult result) {
								LoadingDailog.hideLoading();
								if (result != null) {
									ShjfZdInfoResult shjfZdInfoResult = result
											.read(ShjfZdInfoResult.class,
													NorriRaAjaxResult.ParseType.GSON);
									// State "0" means success; any other state shows the server
									// message and leaves the current list as it was.
									if ("0".equals(shjfZdInfoResult.getState())) {
										// Loads other than "N" also refresh the name header from
										// the stored realname, falling back to the stored username
										// when realname is null or empty; both branches then
										// replace the list.
										if (!type.equals("N")) {
											if (SharepreferenceUtil.getDate(
													ShjfZdActivity.this,
													"realname", "hoadmin") != null
													&& !SharepreferenceUtil
															.getDate(
																	ShjfZdActivity.this,
																	"realname",
																	"hoadmin")
															.equals("")) {
												tv_name.setText(SharepreferenceUtil
														.getDate(
																ShjfZdActivity.this,
																"realname",
																"hoadmin"));
											} else {
												tv_name.setText(SharepreferenceUtil
														.getDate(
																ShjfZdActivity.this,
																"username",
																"hoadmin"));
											}
											shjfZdInfo.clear();
											shjfZdInfo.addAll(shjfZdInfoResult
													.getInfo());
											adapter.notifyDataSetChanged();
										} else {
											shjfZdInfo.clear();
											shjfZdInfo.addAll(shjfZdInfoResult
													.getInfo());
											adapter.notifyDataSetChanged();
										}
										// Totals must be recomputed after replacing the data,
										// because ticks now come from the start values the server
										// sent.
										setjiaona();
										setall();
									} else {
										showCrouton(shjfZdInfoResult.getMsg());
									}

								}
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the pay screen returns RESULT_OK, the marker moves to the unpaid tab and the
		// unpaid bills are reloaded.
		if (resultCode == RESULT_OK && requestCode == 1) {
			v_all_zd.setVisibility(View.GONE);
			v_wj_zd.setVisibility(View.VISIBLE);
			getZdInfo("N");
		}
	}

	/**
	 * adapter
	 */
	class ShjfZdAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context mContext;

		public ShjfZdAdapter(Context context) {
			mContext = context;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Returns the activity's own list object, so changes made through it change the rows
		 * shown.
		 */
		public List<ShjfZdInfo> getInfos() {
			return shjfZdInfo;
		}

		@Override
		public int getCount() {
			return shjfZdInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return shjfZdInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Every call inflates a new row and ignores convertView, so each click listener holds
			// its own row's holder; selectId fixes the bill position the listener toggles.
			final int selectId = position;
			ViewHolder viewHolder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.zhxq_shjf_zd_item, null);
			viewHolder.iv_wj = (ImageView) convertView.findViewById(R.id.iv_wj);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tv_wjprice = (TextView) convertView
					.findViewById(R.id.tv_wjprice);
			viewHolder.ll_wj = (LinearLayout) convertView
					.findViewById(R.id.ll_wj);

			convertView.setTag(viewHolder);
			// The tick box and its row area appear only for bills whose pay flag is not "Y".
			if (!shjfZdInfo.get(position).getFlagPay().equals("Y")) {
				viewHolder.iv_wj.setVisibility(View.VISIBLE);
				viewHolder.ll_wj.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_wj.setVisibility(View.GONE);
				viewHolder.ll_wj.setVisibility(View.GONE);
			}

			if (shjfZdInfo.get(position).getStart().equals("Y")) {
				viewHolder.iv_wj.setBackgroundResource(R.drawable.zhxq_shjf_yes);
			} else {
				viewHolder.iv_wj.setBackgroundResource(R.drawable.zhxq_shjf_no);
			}
			viewHolder.tv_date.setText(shjfZdInfo.get(position).getContent());
			viewHolder.tv_wjprice
					.setText(shjfZdInfo.get(position).getPayAmt());

			// A tap flips this bill's start and swaps its image directly, without
			// notifyDataSetChanged, then setall refreshes allChecked, list and the total.
			viewHolder.iv_wj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if ("Y".equals(shjfZdInfo.get(selectId).getStart())) {
						shjfZdInfo.get(selectId).setStart("N");
						viewHolder.iv_wj.setBackgroundResource(R.drawable.zhxq_shjf_no);
						setall();
					} else {
						shjfZdInfo.get(selectId).setStart("Y");
						viewHolder.iv_wj.setBackgroundResource(R.drawable.zhxq_shjf_yes);
						setall();
					}

				}
			});

			return convertView;
		}

		class ViewHolder {
			private ImageView iv_wj;
			private TextView tv_date;
			private TextView tv_wjprice;
			private LinearLayout ll_wj;
		}
	}

}
