/*
 * Shows the user's name and sex: the name first comes from preferences, then both labels are
 * replaced by the server's reply. Tapping the sex row starts XgxbActivity for a result, passing
 * uid and the current sex text; on RESULT_OK the label takes the returned "content" extra. Nothing
 * is written back to preferences here.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.UserInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

/**
 * 个人资料：用户名和性别，性别在 XgxbActivity 修改
 */
public class GrzxInfoActivity extends ActivityFrame {
	/**
	 * Request code that matches the XgxbActivity result to this screen.
	 */
	private static final int XGXB_CODE = 1;
	private TextView tv_name, tv_sex;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_info);
		SetTopBarTitle("个人资料");
		// Read once and reused for both the request and the edit screen.
		uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		// Filled from preferences so a name is visible before the network reply arrives.
		tv_name.setText(SharepreferenceUtil.getDate(this, "username", "hoadmin"));
		findViewById(R.id.ll_sex).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrzxInfoActivity.this, XgxbActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("sex", tv_sex.getText().toString());
				startActivityForResult(intent, XGXB_CODE);
			}
		});
		getUserInfo();
	}

	private void getUserInfo() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_logininfo_new, HttpHelper.initParams(this, new String[][] { { "uid", uid } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						UserInfoResult result = response.read(UserInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// Only the first record is used; state "0" with an empty info list falls
						// into the else branch and shows the server msg.
						if (result != null && "0".equals(result.getState()) && result.getInfo().size() > 0) {
							tv_name.setText(result.getInfo().get(0).getUsername());
							tv_sex.setText(result.getInfo().get(0).getSex());
						} else {
							// A null result means parsing failed, so a fixed text is shown instead
							// of msg.
							showCrouton(result == null ? "获取个人信息失败！" : result.getMsg());
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						showCrouton(getResources().getString(R.string.app_net_error));
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as the user backing out, leaves the label unchanged.
		if (requestCode == XGXB_CODE && resultCode == RESULT_OK) {
			tv_sex.setText(data.getStringExtra("content"));
		}
	}
}
