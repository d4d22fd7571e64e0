/*
 * Lets a signed-in user write and send a comment on one goods item. onCreate takes the goods id
 * from the intent and, when no "uid" is stored, opens LoginActivity with request 1008;
 * onActivityResult closes this screen if the user is still not signed in. A text watcher keeps a
 * 140-character counter and the isLimit flag, which the send button checks before publishHt posts
 * the comment from a background thread. handler1 then closes the screen on success or shows an
 * error notice otherwise.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评论
 */
public class MallInfoPlActivity extends ActivityFrame {

	/**
	 * Goods id sent as goods_id; it stays "0" when the intent has no "id" extra.
	 */
	private String id = "0";
	/**
	 * Content and user id are captured on the main thread in publishHt before the worker starts,
	 * and buildCommentRequest reads them from that thread.
	 */
	private String contentStr = "";
	private String userID = "";
	// 消息类型
	private static final int MESSAGETYPE_01 = 0x01;
	private static final int MESSAGETYPE_02 = 0x02;
	private static final int MESSAGETYPE_03 = 0x03;
	private LinearLayout ll_right_operation;
	private LinearLayout ll_content;
	private EditText et_send_comment;
	private TextView tv_num;
	/**
	 * Set by the text watcher; true only while the text is longer than 140 characters.
	 */
	private boolean isLimit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_hdzjl_pl);
		AppendTitleBody10();
		SetTopBarTitle("评论商品");
		receiveIntentData();
		initView();
		initListener();
		// Request code 1008 is matched in onActivityResult.
		if (SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			OpenActivityForResult(LoginActivity.class, 1008);
		}

	}

	private void receiveIntentData() {
		if (getIntent().getStringExtra("id") != null) {
			id = getIntent().getStringExtra("id");
		}
	}

	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		et_send_comment = (EditText) findViewById(R.id.et_send_comment);
		et_send_comment.addTextChangedListener(mTextWatcher);
		tv_num = (TextView) findViewById(R.id.tv_num);
	}

	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text is rejected first, then text over the limit, so only text of 1 to 140
				// characters is posted.
				if (TextUtils.isEmpty(et_send_comment.getText().toString())) {
					showCrouton("您还没有输入任何内容");
				} else {
					if (isLimit) {
						showCrouton("输入字数超出限制");
					} else {
						publishHt();
					}
				}
			}
		});
		ll_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Makes the field focusable before requesting focus, then toggles the soft
				// keyboard, so tapping the content area opens input.
				et_send_comment.setFocusable(true);
				et_send_comment.setFocusableInTouchMode(true);
				et_send_comment.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}

	/**
	 * 发表评论
	 */
	private void publishHt() {
		contentStr = et_send_comment.getText().toString();
		userID = SharepreferenceUtil.getDate(MallInfoPlActivity.this, "uid",
				"hoadmin");

		LoadingDailog.showLoading(this, "加载中");

		new Thread(new Runnable() {
			@Override
			public void run() {
				// 向服务器传送数据
				String data = buildCommentRequest();
				String url = FlowConsts.MALLSERVICE + "?url=/comments/add";
				String result = HTTP.PostURLConnection(url, data);

				System.out.println(url + data);
				System.out.println(result);
				try {
					JSONObject jsonObject = new JSONObject(result);

					JSONObject jsonObject2 = jsonObject.getJSONObject("status");

					// Only status.succeed equal to 1 counts as success. Any other value, or a
					// reply that fails to parse as JSON with a status object, leads to the same
					// type-2 error message.
					if (jsonObject2.getInt("succeed") == 1) {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_01;
						handler1.sendMessage(msg_listData);
					} else {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}

	/**
	 * Example: id "12", uid "u1" and content "good" give "json=" followed by the URL-encoded
	 * object with keys goods_id, uid and content.
	 */
	private String buildCommentRequest() {
		try {
			JSONObject params = new JSONObject();
			params.put("goods_id", id);
			params.put("uid", userID);
			params.put("content", contentStr);
			return "json=" + URLEncoder.encode(params.toString(), "UTF-8");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * handler 消息类
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 状态1http 状态 成功
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				// Success closes this screen and returns to the caller.
				finish();
				break;
			// 状态2，网络异常
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				showCrouton("网络异常");
				break;
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from login with still no stored uid closes this screen, so it is not left
		// open for a user who did not sign in.
		if (requestCode == 1008) {
			if (SharepreferenceUtil.getDate(MallInfoPlActivity.this, "uid",
					"hoadmin").equals("")) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		private String text = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the full new text for afterTextChanged, which runs after this callback.
			text = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Remaining equals 140 minus the length. Example: 135 characters leave 5, shown in
			// gray; exactly 140 leave 0 and are still allowed; 145 leave -5, shown in deep red,
			// and block sending; 100 leave 40, so the counter is blank.
			if ((140 - text.length()) >= 0 && (140 - text.length()) <= 10) {
				tv_num.setText((140 - text.length()) + "");
				tv_num.setTextColor(getResources().getColor(R.color.gray));
				isLimit = false;
			} else if ((140 - text.length()) <= 0) {
				tv_num.setText((140 - text.length()) + "");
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
