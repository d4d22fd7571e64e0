/*
 * Loads a single map image for the stored gid and shows it in the AutoImage tv_big. A loading
 * dialog is shown when the request starts and hidden on either outcome. When the state is "0" and
 * the info list is not empty, the first entry's picurl is loaded at screen width and height.
 * tv_big is then configured and given this activity, and a global-layout listener measures the
 * status bar once to pass tv_big the usable screen size.
 */
package norrira.com.cn.hopsca.activity.wdj;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.XqdtInfo;
import norrira.com.cn.hopsca.bean.XqdtInfoResult;
import norrira.com.cn.hopsca.imagescan.view.AutoImage;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import net.tsz.afinal.FinalBitmap;

public class XqdtActivity extends ActivityFrame {
	Bitmap bitmap = null;

	AutoImage image;

	private ViewTreeObserver viewTreeObserver;

	/**
	 * Stays zero until the first layout pass after the image arrives, so it acts as a run-once
	 * flag for the layout listener.
	 */
	private int state_height;
	FinalBitmap finalbitmap;

	private AutoImage tv_big;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.app_imageshow);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_wdj_xqdt));
		initView();
		initData();
		
	}

	private void initView() {
		finalbitmap = FinalBitmap.create(this);
		tv_big = (AutoImage) findViewById(R.id.tv_big);
		
	}

	private void initData() {
		getXqdt();

	}

	private void getXqdt() {
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_wy_map,
						HttpHelper.initParams(this, new String[][] { { "gid",
								SharepreferenceUtil.getDate(this, "gid",
										"hoadmin") } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								showLoading("玩命加载中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								hideLoading();
								showCrouton(getResources().getString(
										R.string.app_net_error));
							}

							@Override
							public void onSuccess(NorriRaAjaxResult result) {
								hideLoading();
								XqdtInfoResult xqdtInfoResult = result.read(
										XqdtInfoResult.class,
										NorriRaAjaxResult.ParseType.GSON);
								// 后台返回值判断
								if (!"0".equals(xqdtInfoResult.getState())) {
									showCrouton(xqdtInfoResult.getMsg());
								} else if (!xqdtInfoResult.getInfo().isEmpty()) {
									// Screen width and height are passed as the target size for
									// the loaded bitmap.
									finalbitmap.display(
											tv_big,
											((XqdtInfo) xqdtInfoResult.getInfo().get(0)).getPicurl(),
											ContextUtil.getWidth(XqdtActivity.this),
											ContextUtil.getHeith(XqdtActivity.this));
									tv_big.setImageConfig();
									tv_big.setmActivity(XqdtActivity.this);

									// The listener is never removed, so it fires on every layout
									// pass; the state_height check keeps the measurement to the
									// first pass.
									viewTreeObserver = tv_big
											.getViewTreeObserver();
									viewTreeObserver
											.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

												@Override
												public void onGlobalLayout() {
													// frame.top is the top of the visible window area,
													// which is the status bar height. For example, with
													// a screen height of 1280 and frame.top of 50,
													// tv_big gets 1230.
													if (state_height == 0) {
														// 获取状态栏高度
														Rect frame = new Rect();
														getWindow()
																.getDecorView()
																.getWindowVisibleDisplayFrame(
																		frame);
														state_height = frame.top;
														tv_big.setScreen_H(ContextUtil
																.getHeith(XqdtActivity.this)
																- state_height);
														tv_big.setScreen_W(ContextUtil
																.getWidth(XqdtActivity.this));
													}

												}
											});
								}
							}
						});
	}
}
