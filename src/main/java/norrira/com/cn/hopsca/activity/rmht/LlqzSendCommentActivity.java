/*
 * Lets a user write and post a reply to a topic passed in as the "rmhtinfobean" extra. On every
 * edit, a TextWatcher recounts the text, shows how many of the 140 characters remain and sets
 * isLimit. Tapping the right-hand control rejects empty text or a set isLimit; otherwise
 * addComment posts the URL-encoded content with uid and tid. A reply whose state is "0" sets
 * RESULT_OK and closes the screen, and any other state shows the server's message.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.RmhtInfo;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LlqzSendCommentActivity extends ActivityFrame{
	private LinearLayout ll_right_operation;
	private RmhtInfo rmhtinfobean;  
	private EditText et_send_comment;
	/**
	 * Only mTextWatcher sets this; it becomes true once the text is longer than 140 characters,
	 * which blocks sending.
	 */
	private boolean isLimit = false;
	private TextView tv_num;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_send_comment);
		AppendTitleBody12();
		SetTopBarTitle(getResources().getString(R.string.zhxq_liqz_send_comment));
		
		receiveIntentData();
		initView();
		initListener();
	}
	
	private void receiveIntentData() {
		// When the extra is absent, rmhtinfobean stays null, and addComment then reports the post
		// as missing instead of sending.
		if(getIntent().getSerializableExtra("rmhtinfobean") != null) {
			rmhtinfobean = (RmhtInfo) getIntent().getSerializableExtra("rmhtinfobean");
		}
	}
	
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		et_send_comment = (EditText) findViewById(R.id.et_send_comment);
		et_send_comment.addTextChangedListener(mTextWatcher);
		tv_num = (TextView) findViewById(R.id.tv_num);
	}
	
	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_send_comment.getText().toString())) {
					showCrouton("您还没有输入任何内容");
				} else if (isLimit) {
					showCrouton("输入字数超出限制");
				} else {
					//添加评论
					addComment();
				}
				
			}
		});
	}
	
	/**
	 * 添加评论
	 */
	private void addComment() {
		if (rmhtinfobean == null || rmhtinfobean.getTopicId() == null) {
			showCrouton("该帖子不存在，或许已被楼主删除");
		} else {
			String contentStr = "";
			try {
				// UTF-8 URL encoding turns spaces into "+" and other reserved or non-ASCII
				// characters into %XX escapes before the text goes into the POST parameters.
				contentStr = URLEncoder.encode(et_send_comment.getText().toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpHelper.getInstances(LlqzSendCommentActivity.this).send(FlowConsts.zhxq_subreply,
					HttpHelper.initParams(LlqzSendCommentActivity.this,
					new String[][] { { "uid", SharepreferenceUtil.getDate(LlqzSendCommentActivity.this, "uid", "hoadmin") },
							{ "tid", rmhtinfobean.getTopicId() },
							{ "content", contentStr},}),
					NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
						@Override
						public void onStart() {
							super.onStart();
							LoadingDailog.showLoading(LlqzSendCommentActivity.this, "发送中...");
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							// Only the loading dialog is dismissed here; the user stays on the
							// screen with the typed text still in place.
							LoadingDailog.hideLoading();
						}

						@Override
						public void onSuccess(NorriRaAjaxResult result) {
							LoadingDailog.hideLoading();
							try {
								JSONObject json = new JSONObject(result.getResult());
								String state = json.getString("state");
								String msg = json.getString("msg");
								// The body must be JSON with string fields state and msg; a
								// missing field or bad JSON lands in the catch, which leaves the
								// screen open with no message.
								if (!"0".equals(state)) {
									showCrouton(msg);
								} else {
									showCrouton("评论成功");
									LlqzSendCommentActivity.this.setResult(RESULT_OK);
									LlqzSendCommentActivity.this.finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
	
	// 计算文本长度
	private TextWatcher mTextWatcher = new TextWatcher() {
		// Holds the full text from the latest onTextChanged, which afterTextChanged reads to
		// compute the remaining count.
		private String text = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int before,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int after) {
			text = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Remaining is 140 minus the length. With 135 characters it is 5, shown in gray; with
			// exactly 140 it is 0 and still falls in this branch, so 140 characters are allowed.
			if (140 - text.length() >= 0 && 140 - text.length() <= 10) {
				tv_num.setText(140 - text.length() + "");
				tv_num.setTextColor(getResources().getColor(R.color.gray));
				isLimit = false;
			} else if (140 - text.length() <= 0) {
				tv_num.setText(140 - text.length() + "");
				tv_num.setTextColor(getResources().getColor(R.color.deep_red));
				isLimit = true;
			} else {
				tv_num.setText("");
				tv_num.setTextColor(getResources().getColor(R.color.gray));
				isLimit = false;
			}
		}
	};
	
	
	
	
	
}
