/*
 * Template for two-line record lists. onCreate sets the title from title() and posts the stored
 * uid to url(). On state "Y" it turns the JSON info array into rows through rows().
 * ZntcClglActivity overrides those three methods, and this class itself supplies the account
 * records. Any JSONException, including a missing state, msg or info field, ends in the single
 * failure prompt.
 */
package norrira.com.cn.hopsca.activity.zntc;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ZntcXfjlInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户明细：充值和消费记录，每行两段文字
 */
public class ZntcXfjlActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_list);
		AppendTitleBody1();
		SetTopBarTitle(title());
		HttpHelper.getInstances(this).send(url(),
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						try {
							JSONObject js = new JSONObject(ajaxResult.getResult());
							if (!"Y".equals(js.getString("state"))) {
								showCrouton(js.getString("msg"));
								return;
							}
							List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
							// rows() receives the info array as JSON text and must return entries
							// of at least two strings; only the first two are shown.
							for (String[] line : rows(js.getJSONArray("info").toString())) {
								Map<String, String> row = new HashMap<String, String>();
								row.put("text1", line[0]);
								row.put("text2", line[1]);
								rows.add(row);
							}
							((ListView) findViewById(R.id.listview)).setAdapter(new SimpleAdapter(ZntcXfjlActivity.this, rows,
									android.R.layout.simple_list_item_2, new String[] { "text1", "text2" }, new int[] {
											android.R.id.text1, android.R.id.text2 }));
							// The empty list is still bound to the ListView, so the screen shows
							// no rows alongside the prompt.
							if (rows.isEmpty()) {
								showCrouton("暂无记录");
							}
						} catch (JSONException e) {
							showCrouton("获取数据失败");
						}
					}
				});
	}

	protected String title() {
		return "账户明细";
	}

	protected String url() {
		return FlowConsts.zhxq_GetMoneyDet;
	}

	/** 每条记录的两行文字 */
	protected List<String[]> rows(String info) {
		List<String[]> lines = new ArrayList<String[]>();
		for (ZntcXfjlInfoResult r : new Gson().fromJson(info, ZntcXfjlInfoResult[].class)) {
			// An item X with varmoney 50 reads "X  ￥50", with its vardate on the second line.
			lines.add(new String[] { r.getVaritem() + "  ￥" + r.getVarmoney(), r.getVardate() });
		}
		return lines;
	}
}
