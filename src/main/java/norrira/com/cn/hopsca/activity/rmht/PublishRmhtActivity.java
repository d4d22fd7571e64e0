/*
 * Lets the user start a discussion topic. onCreate reads the optional type extra and wires the
 * top-bar action to check the inputs, and publish() posts them to the topic endpoint. Title and
 * content are each checked after trimming, title first, so only one prompt shows per tap. The
 * request carries the stored uid and gid, the type, the title as typed and the URL-encoded
 * content. A state of "0" ends the screen with RESULT_OK; anything else leaves it open with the
 * server's message.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.UpdateResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 发起议题：extra type 为议题类型，标题和内容提交后返回 RESULT_OK
 */
public class PublishRmhtActivity extends ActivityFrame {
	private EditText et_title, et_content;
	/**
	 * Topic type sent with the post; it stays "5" unless the caller passes a non-null type extra.
	 */
	private String type = "5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_rmht_publish);
		AppendTitleBody10();
		SetTopBarTitle("发起议题");
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
		}
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.ll_right_operation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trim is used only for the blank check, so whitespace-only input is rejected,
				// but publish() still sends the untrimmed text.
				if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
					showCrouton("请输入标题");
				} else if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
					showCrouton("您还没有输入任何内容");
				} else {
					publish();
				}
			}
		});
	}

	private void publish() {
		String content = "";
		try {
			// Only the content is URL-encoded, so "a b" is sent as "a+b"; the subject goes in
			// unchanged.
			content = URLEncoder.encode(et_content.getText().toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_publishtopic, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") },
				{ "gid", SharepreferenceUtil.getDate(this, "gid", "hoadmin") }, { "type", type },
				{ "subject", et_title.getText().toString() }, { "content", content } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(PublishRmhtActivity.this, "发布中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton(getResources().getString(R.string.app_net_error));
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						UpdateResult result = ajaxResult.read(UpdateResult.class, NorriRaAjaxResult.ParseType.GSON);
						// A null parse result and a non-"0" state both keep the screen open; only
						// the null case uses the fixed failure text.
						if (result != null && "0".equals(result.getState())) {
							showCrouton("发布成功");
							setResult(RESULT_OK);
							finish();
						} else {
							showCrouton(result == null ? "发布失败" : result.getMsg());
						}
					}
				});
	}
}
