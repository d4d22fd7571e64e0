/*
 * Shows one payment-introduction entry chosen by an optional "ywtype" extra. getZfjs posts it as
 * "type" with the stored uid and fixed paging (page 1, 100 per page), then fills the name and
 * content as HTML and the picture from the first returned item. The detail panel appears, and the
 * picture becomes tappable to open the image viewer, only when at least one item comes back.
 */
package norrira.com.cn.hopsca.activity.shjf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ShjfZfjsInfo;
import norrira.com.cn.hopsca.bean.ShjfZfjsInfoResult;
import norrira.com.cn.hopsca.imagescan.activity.AutoImageSlidingShower;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import net.tsz.afinal.FinalBitmap;

/**
 * 支付介绍详情
 */
public class ShjfZfjsDetailActivity extends ActivityFrame {
	private LinearLayout ll_detail;
	private TextView tv_name;
	private TextView tv_content;
	private ImageView iv_pic;

	private String ywtype = "";
	private FinalBitmap finalBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_zfjs_detail);
		AppendTitleBody1();

		SetTopBarTitle(getResources().getString(R.string.zhxq_shjf_zfjs));

		initView();

		initData();

	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
	}

	/**
	 * ywtype stays "" when the extra is missing and has to be set before getZfjs reads it.
	 */
	private void initData() {
		if (getIntent().getStringExtra("ywtype") != null) {
			ywtype = getIntent().getStringExtra("ywtype");
		}
		getZfjs();

	}

	/**
	 * 获得支付介绍信息
	 */
	private void getZfjs() {
		// The loading indicator starts here, not in onStart, and is hidden in both the failure and
		// the success callback.
		showLoading("玩命加载中...");
		HttpHelper
				.getInstances(ShjfZfjsDetailActivity.this)
				.send(FlowConsts.zhxq_get_payintroduct,
						HttpHelper.initParams(ShjfZfjsDetailActivity.this,
								new String[][] {
										{
												"uid",
												SharepreferenceUtil.getDate(
														ShjfZfjsDetailActivity.this,
														"uid", "hoadmin") },
										{ "pageid", "1" }, { "pagenum", "100" },
										{ "type", ywtype } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								hideLoading();
								showCrouton("网络不给力，请稍后再试！");
							}

							@Override
							public void onSuccess(NorriRaAjaxResult result) {
								hideLoading();
								final ShjfZfjsInfoResult shjfZfjsInfoResult = result
										.read(ShjfZfjsInfoResult.class,
												NorriRaAjaxResult.ParseType.GSON);
								// State "0" means success; other states show the server message,
								// and an empty info list leaves the panel hidden.
								if ("0".equals(shjfZfjsInfoResult
										.getState())) {
									if (shjfZfjsInfoResult.getInfo()
											.size() > 0) {
										tv_name.setText(Html
												.fromHtml(shjfZfjsInfoResult
														.getInfo()
														.get(0)
														.getSubject()));
										tv_content.setText(Html
												.fromHtml(shjfZfjsInfoResult
														.getInfo()
														.get(0)
														.getContent()));

										// The picture is loaded only when its URL is non-null and
										// contains ".jpg" or "png".
										if (shjfZfjsInfoResult
												.getInfo().get(0)
												.getImgurl() != null) {
											if (shjfZfjsInfoResult
													.getInfo().get(0)
													.getImgurl()
													.contains(".jpg")
													|| shjfZfjsInfoResult
															.getInfo()
															.get(0)
															.getImgurl()
															.contains(
																	"png")) {
												finalBitmap
														.display(iv_pic,
																shjfZfjsInfoResult
																		.getInfo()
																		.get(0)
																		.getImgurl());
											}
										}
										ll_detail
												.setVisibility(View.VISIBLE);
										// The listener is attached only after a successful load,
										// so the picture does nothing before then; the viewer gets
										// the URL as the first picture, empty second and third,
										// and starts at position 0.
										iv_pic.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(
													View v) {
												Intent intent = new Intent(
														ShjfZfjsDetailActivity.this,
														AutoImageSlidingShower.class);
												intent.putExtra(
														"picurl1",
														shjfZfjsInfoResult
																.getInfo()
																.get(0)
																.getImgurl());
												intent.putExtra(
														"picurl2", "");
												intent.putExtra(
														"picurl3", "");
												intent.putExtra(
														"position", 0);
												startActivity(intent);
											}
										});

									}

								} else {
									showCrouton(shjfZfjsInfoResult
											.getMsg());
								}
							}

						});
	}
}
