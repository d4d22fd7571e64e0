/*
 * Lists the user's coupons from the discount endpoint and opens GrzxYhqInfoActivity with the
 * tapped coupon's DiscountId. A loading dialog spans the request, shown in onStart and hidden on
 * either outcome. Each row shows the coupon name with its amount in yuan, over an expiry line.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.YhqYao;
import norrira.com.cn.hopsca.bean.YhqYaoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券：点击一张打开优惠券详情
 */
public class GrzxYhqActivity extends ActivityFrame {
	private ListView lv_yhq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_yhq);
		AppendTitleBody1();
		SetTopBarTitle("我的优惠券");
		lv_yhq = (ListView) findViewById(R.id.lv_yhq);
		// Loaded once per creation; coming back from the detail screen does not reload.
		getInfo();
	}

	private void getInfo() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetUserDiscount,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxYhqActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// A network failure only hides the dialog; no message is shown and the
						// list stays empty.
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						YhqYaoResult result = response.read(YhqYaoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// Null result, a state other than "Y" and an empty list all get the same
						// no-coupons message; getInfo is only reached once the first two checks
						// pass.
						if (result == null || !"Y".equals(result.getState()) || result.getInfo().isEmpty()) {
							showCrouton("您还没有优惠券");
							return;
						}
						// Final so the click listener can map a row position back to its coupon;
						// rows and list share the same order.
						final List<YhqYao> list = result.getInfo();
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						for (YhqYao y : list) {
							Map<String, String> row = new HashMap<String, String>();
							// E.g. name "X" with amount 10 gives "X  10元", with two spaces
							// between.
							row.put("name", y.getDiscountName() + "  " + y.getAmt() + "元");
							row.put("expiry", "有效期至：" + y.getExpiry());
							rows.add(row);
						}
						lv_yhq.setAdapter(new SimpleAdapter(GrzxYhqActivity.this, rows, android.R.layout.simple_list_item_2,
								new String[] { "name", "expiry" }, new int[] { android.R.id.text1, android.R.id.text2 }));
						// Set only after a successful load, so the rows and list it reads always
						// exist.
						lv_yhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent(GrzxYhqActivity.this, GrzxYhqInfoActivity.class);
								intent.putExtra("DiscountId", list.get(position).getDiscountId());
								startActivity(intent);
							}
						});
					}
				});
	}
}
