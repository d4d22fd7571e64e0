/*
 * Lets the user rate a shop and write a comment. onCreate resolves the shop through shop() and
 * uses its name as the title, and the top-bar action calls addComment(). That posts the uid, the
 * stored realname, the shop id, the star rating and the trimmed text. Whenever the response
 * parses, the server's message is shown; state "0" also returns RESULT_OK and closes the screen.
 */
package norrira.com.cn.hopsca.activity.wmsh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.DpCollectActivity;
import norrira.com.cn.hopsca.activity.grzx.SpCollectActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.DescribeInfoResult;
import norrira.com.cn.hopsca.bean.WmshInfo;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.List;

/**
 * 写点评：给商家打星、写评论，提交成功后返回 RESULT_OK
 */
public class WmshAddCommentActivity extends ActivityFrame {
	/**
	 * Shop being commented on, resolved once in onCreate from one of the static lists.
	 */
	private WmshInfo wmshInfo;
	private RatingBar rb_start;
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody10();
		AppendMainBody(R.layout.zhxq_wmsh_add_comment);
		wmshInfo = shop(getIntent());
		SetTopBarTitle(wmshInfo.getCname());
		rb_start = (RatingBar) findViewById(R.id.rb_start);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.ll_right_operation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addComment();
			}
		});
	}

	/**
	 * 商家详情带来的商家：lable 选列表（同 WmshDetailActivity），position 是它在列表里的位置
	 */
	static WmshInfo shop(Intent intent) {
		String lable = intent.getStringExtra("lable");
		// "店铺收藏" picks DpCollectActivity's list and "商铺收藏" picks SpCollectActivity's; any other
		// label, or none, picks WmshContentActivity's. These are static fields, so the chosen list
		// must already be filled before this screen starts.
		List<WmshInfo> list = "店铺收藏".equals(lable) ? DpCollectActivity.wmshlist : "商铺收藏".equals(lable) ? SpCollectActivity.wmshlist
				: WmshContentActivity.wmshlist;
		// A missing position extra means index 0. The index must lie within the chosen list, or
		// get() throws IndexOutOfBoundsException.
		return list.get(intent.getIntExtra("position", 0));
	}

	private void addComment() {
		// The rating is a float turned into text, so 4 stars is sent as "4.0" and 3.5 stars as
		// "3.5".
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sellout_pinglun,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") },
						{ "uname", SharepreferenceUtil.getDate(this, "realname", "hoadmin") }, { "cid", wmshInfo.getCid() },
						{ "start", rb_start.getRating() + "" }, { "content", et_content.getText().toString().trim() } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(WmshAddCommentActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton("网络不给力，请稍后再试");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult js) {
						LoadingDailog.hideLoading();
						DescribeInfoResult result = js.read(DescribeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// A null here means the body could not be read as DescribeInfoResult; it
						// gets the same prompt as a network failure.
						if (result == null) {
							showCrouton("网络不给力，请稍后再试");
							return;
						}
						showCrouton(result.getMsg());
						if ("0".equals(result.getState())) {
							setResult(RESULT_OK);
							finish();
						}
					}
				});
	}
}
