/*
 * Collects free-text feedback and posts it with the stored uid, defaulting to "hoadmin", to
 * FlowConsts.zhxq_yhfk. The click listener is set in initView, and initListener is empty. When the
 * reply's state is "0", the activity returns RESULT_OK and finishes; otherwise the server's msg is
 * shown.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class YhgActivity extends ActivityFrame{
	private FButton btn_submit;
	private EditText et_yhg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_yhg);
		AppendTitleBody1();
		SetTopBarTitle("用后感");
		initView();
		initListener();
	}
	private void initView() {
		et_yhg = (EditText) findViewById(R.id.et_yhg);
		btn_submit = (FButton) findViewById(R.id.btn_submit);
		// Only the exact empty string is rejected, so text made only of spaces is still sent.
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(et_yhg.getText().toString().equals("")){
					showCrouton("您还没有输入内容");
				}else{
					sendYhg(et_yhg.getText().toString());
				}
			}
		});
	}
	private void initListener() {
		
	}
	private void sendYhg(String contents){
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_yhfk, HttpHelper.initParams(this, new String[][]{
				{"uid",SharepreferenceUtil.getDate(this, "uid", "hoadmin")},
				{"content",contents},
		}), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(YhgActivity.this, "提交中...");
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}
			@Override
			public void onSuccess(NorriRaAjaxResult response) {
				LoadingDailog.hideLoading();
				try {
					// getString throws JSONException when "state" or "msg" is missing. The catch
					// prints the trace, and the activity stays open with the dialog already
					// hidden.
					JSONObject json = new JSONObject(response.getResult());
					String state = json.getString("state");
					String msg = json.getString("msg");
					// Any state other than "0" shows the server's msg and leaves the screen open
					// for another try.
					if(!"0".equals(state)){
						showCrouton(msg);
					}else{
						setResult(RESULT_OK);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
