/*
 * Shows one coupon's details as label and value rows. The DiscountId from the intent and the
 * stored uid are posted to the discount-info endpoint; on state "Y" the first record's fields
 * become a fixed list of eleven rows. It reuses the coupon-list layout and its ListView.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.YhqInfo;
import norrira.com.cn.hopsca.bean.YhqInfoResult;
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
 * 优惠券详情：extra DiscountId
 */
public class GrzxYhqInfoActivity extends ActivityFrame {
	private ListView lv_yhq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_yhq);
		AppendTitleBody1();
		SetTopBarTitle("优惠券详情");
		lv_yhq = (ListView) findViewById(R.id.lv_yhq);
		// getStringExtra gives null when the extra is absent, and that null is put into the
		// request params as is.
		getInfo(getIntent().getStringExtra("DiscountId"));
	}

	private void getInfo(String discountId) {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetDiscountInfo,
				HttpHelper.initParams(this, new String[][] { { "DiscountId", discountId },
						{ "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxYhqInfoActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// On network failure only the loading dialog is hidden; the list stays
						// empty.
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						YhqInfoResult result = response.read(YhqInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null || !"Y".equals(result.getState()) || result.getInfo().isEmpty()) {
							// A parse failure gives a fixed text; otherwise the server msg is
							// shown, also when state is "Y" but info is empty.
							showCrouton(result == null ? "网络不给力" : result.getMsg());
							return;
						}
						// Only the first record is shown, even if more come back.
						YhqInfo y = result.getInfo().get(0);
						// Each pair is label then value, and their order here is the order on
						// screen; a null value shows as empty text through SimpleAdapter.
						String[][] fields = { { "名称", y.getDiscountName() }, { "金额", y.getAmt() + "元" }, { "状态", y.getStatename() },
								{ "有效期至", y.getExpiry() }, { "券号", y.getSerialNo() }, { "密码", y.getPassWD() },
								{ "使用原则", y.getUsePrinciple() }, { "商品限制", y.getProductLimit() }, { "使用规则", y.getUseRule() },
								{ "使用终端", y.getCouponTerminal() }, { "使用方式", y.getOperationMethod() } };
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						for (String[] f : fields) {
							Map<String, String> row = new HashMap<String, String>();
							row.put("label", f[0]);
							row.put("value", f[1]);
							rows.add(row);
						}
						lv_yhq.setAdapter(new SimpleAdapter(GrzxYhqInfoActivity.this, rows, android.R.layout.simple_list_item_2,
								new String[] { "label", "value" }, new int[] { android.R.id.text1, android.R.id.text2 }));
					}
				});
	}
}
