/*
 * Lets the user write and submit a report against the event named by the "eid" extra. onCreate
 * builds the screen, reads the extra, finds the views and then attaches listeners, in that order,
 * because the listeners use the views found in initView. A text watcher keeps the 140-character
 * counter and the isLimit flag current, and the submit handler checks that flag and the text
 * before publishHt posts the report. A server state of "Y" closes the screen with RESULT_OK; any
 * other state keeps it open and shows the server's msg.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：举报活动界面
 *
 */
public class LlqzHdzjlJbActivity extends ActivityFrame {
    private LinearLayout ll_right_operation;
    private LinearLayout ll_content;
    private EditText et_send_comment;
    private TextView tv_num;
    private boolean isLimit = false;// 输入内容是否超出限制
    /**
     * Stays "0" when the launching intent has no "eid" extra; it is sent as EventCallId.
     */
    private String eid = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// 设置中间内容部分
		AppendMainBody(R.layout.zhxq_llqz_hdzjl_pl);
		// 设置上方标题部分
		AppendTitleBody10();
		SetTopBarTitle("举报活动");
		// The extra must be read before any request is sent, since publishHt reads eid.
		receiveIntentData();
		initView();
		initListener();
	}
	
	private void receiveIntentData() {
		if (getIntent().getStringExtra("eid") != null) {
			eid = getIntent().getStringExtra("eid");
		}
	}
	
	/**
	 * 描述：初始化界面显示
	 */
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		et_send_comment = (EditText) findViewById(R.id.et_send_comment);
		et_send_comment.addTextChangedListener(mTextWatcher);
		tv_num = (TextView) findViewById(R.id.tv_num);
	}
	
	/**
	 * 描述：增加监听
	 */
	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty text and text over the limit are both rejected here with a message, so
				// publishHt only runs for 1 to 140 characters.
				if (TextUtils.isEmpty(et_send_comment.getText().toString())) {
					showCrouton("您还没有输入任何内容");
					return;
				} else if (isLimit) {
					showCrouton("输入字数超出限制");
					return;
				}
				publishHt();
			}
		});
		ll_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap anywhere in the content area makes the input focusable and focused.
				// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
				// so a second tap can close it.
				et_send_comment.setFocusable(true);
				et_send_comment.setFocusableInTouchMode(true);
				et_send_comment.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * 提交活动举报
	 */
	private void publishHt() {
		// If UTF-8 encoding fails, the exception is only logged, contentStr keeps its initial
		// value, and the request is still sent.
		String contentStr = "";
		try {
			contentStr = URLEncoder.encode(et_send_comment.getText().toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		// The uid, event id and encoded text go through getParameters, and the result is appended
		// to the endpoint URL string. The body is a new NorriRaAjaxParams with nothing added. The
		// uid falls back to "hoadmin" when none is stored.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_UserEventCallTip+HttpHelper.getParameters(LlqzHdzjlJbActivity.this,new String[][]{{"uid",SharepreferenceUtil.getDate(this,"uid","hoadmin")},{"EventCallId",eid},{"content",contentStr}}),
				norriRaAjaxParams,
                NorriRaAjaxHttp.HttpWayMode.POST,
			new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

				@Override
				public void onStart() {
					super.onStart();
					LoadingDailog.showLoading(LlqzHdzjlJbActivity.this, "发布中...");
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					LoadingDailog.hideLoading();
				}

				@Override
				public void onSuccess(NorriRaAjaxResult ajaxResult) {
					// The dialog is hidden before parsing, so a malformed reply, whose
					// JSONException is only logged, does not leave it on screen.
					LoadingDailog.hideLoading();
					try {
						JSONObject json = new JSONObject(ajaxResult.getResult());
						String state = json.getString("state");
						String msg = json.getString("msg");
						// Only state "Y" counts as success. RESULT_OK is handed to the launching
						// activity before finish closes this one.
						if(!"Y".equals(state)){
							showCrouton(msg);
						} else {
							showCrouton("举报成功");
						setResult(RESULT_OK);
						finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				
					
				}

			});
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 字数监听
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
        private String text = "";
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the whole current text so afterTextChanged can measure it. String length
            // counts UTF-16 units, so a character outside the basic plane counts as two.
            text = s.toString();
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // The remaining count is 140 minus the length. At 135 characters, 5 is shown in gray
            // and sending is allowed. At 140, 0 is shown and sending is still allowed. At 142, -2
            // is shown in red and isLimit blocks sending. At 50, more than 10 remain, so the
            // counter is blank.
            if (140 - text.length() >= 0 && 140 - text.length() <= 10) {
                tv_num.setText(String.valueOf(140 - text.length()));
                tv_num.setTextColor(getResources().getColor(R.color.gray));
                isLimit = false;
            } else if (140 - text.length() <= 0) {
            	tv_num.setText(String.valueOf(140 - text.length()));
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
