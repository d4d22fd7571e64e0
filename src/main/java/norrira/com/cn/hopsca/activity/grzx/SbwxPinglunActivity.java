/*
 * Posts a review of a finished repair: three star ratings and a text comment, keyed by the
 * UserRepairId extra. A loading dialog covers the request. On ret "Y" the screen sets RESULT_OK
 * and closes; otherwise it shows retMsg and stays open.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价已完成的报修
 */
public class SbwxPinglunActivity extends ActivityFrame {
	private RatingBar rb_xysd, rb_fwtd, rb_fwzl;
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_sbwx_pinglun);
		SetTopBarTitle("评价");
		rb_xysd = (RatingBar) findViewById(R.id.rb_xysd);
		rb_fwtd = (RatingBar) findViewById(R.id.rb_fwtd);
		rb_fwzl = (RatingBar) findViewById(R.id.rb_fwzl);
		et_content = (EditText) findViewById(R.id.et_content);
		((FButton) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
	}

	/**
	 * Ratings are cut to whole numbers, e.g. 3.5 stars is sent as 3; the comment text is not
	 * checked and may be empty.
	 */
	private void sendComment() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_AddUserRepairComment, HttpHelper.initParams(this, new String[][] {
				{ "UserRepairId", getIntent().getStringExtra("UserRepairId") },
				{ "ResponseSpeed", String.valueOf((int) rb_xysd.getRating()) },
				{ "ServiceAttitude", String.valueOf((int) rb_fwtd.getRating()) },
				{ "ServiceQuality", String.valueOf((int) rb_fwzl.getRating()) },
				{ "content", et_content.getText().toString() } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(SbwxPinglunActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton(getResources().getString(R.string.app_net_error));
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							// Reads the raw body with org.json instead of a typed result; a body
							// that is not JSON or lacks ret or retMsg throws JSONException, which
							// is only logged, leaving the screen open.
							JSONObject json = new JSONObject(response.getResult());
							if ("Y".equals(json.getString("ret"))) {
								// RESULT_OK tells the calling screen the review was accepted
								// before this one closes.
								setResult(RESULT_OK);
								finish();
							} else {
								showCrouton(json.getString("retMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
