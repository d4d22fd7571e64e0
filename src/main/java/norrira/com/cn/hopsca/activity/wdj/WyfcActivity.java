/*
 * Shows a staff page for the stored gid. On create it sizes the banner frame fl_ad by screen
 * height, then posts a single request for the employee list. The success callback appends the
 * parsed entries to wyfclist and calls setinfo, which sorts them into numeric categories 1 to 10
 * and inflates one group view per non-empty category into ll_info. Category 3 is handled apart:
 * its picture goes to iv_pic, and its first entry becomes a header group with a title and one
 * contact line, added before the other groups. setinfo only appends views, so calling it again
 * would add every group a second time.
 */
package norrira.com.cn.hopsca.activity.wdj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.Wyfc;
import norrira.com.cn.hopsca.bean.WyfcResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WyfcActivity extends ActivityFrame {

	private ImageView iv_pic;
	private LinearLayout ll_info;
	private FrameLayout fl_ad;
	private FinalBitmap finalBitmap;

	private List<Wyfc> wyfclist = new ArrayList<Wyfc>();
	private int startNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.zhxq_wdj_wyfc_new);
		AppendTitleBody1();
		SetTopBarTitle("物业风采");
		receiveIntentData();
		initView();
		initData();
	}

	private void receiveIntentData() {

	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		// fl_ad's height is then picked from getHeith: up to 480 gives 90dp, up to 900 gives
		// 110dp, up to 1280 gives 160dp, and above that 180dp; for example, a height of 1080 falls
		// in the 1280 branch and gets dip2px(this, 160).
		fl_ad = (FrameLayout) findViewById(R.id.fl_ad);

		/******* 适配不同的分辨率 **************/
		if(ContextUtil.getHeith(this) <=480){
			// The cast requires fl_ad's parent to be a RelativeLayout; any other parent makes it
			// throw ClassCastException.
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad.getLayoutParams();		
			linearParams.height = ContextUtil.dip2px(this, 90);
			fl_ad.setLayoutParams(linearParams);
		}else if(ContextUtil.getHeith(this) <=800){
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad.getLayoutParams();		
			linearParams.height = ContextUtil.dip2px(this, 110);
			fl_ad.setLayoutParams(linearParams);
		}else if(ContextUtil.getHeith(this) <=900){
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad.getLayoutParams();		
			linearParams.height = ContextUtil.dip2px(this, 110);
			fl_ad.setLayoutParams(linearParams);
		}else if(ContextUtil.getHeith(this) <=1280){
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad.getLayoutParams();		
			linearParams.height = ContextUtil.dip2px(this, 160);
			fl_ad.setLayoutParams(linearParams);
		}else{
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad.getLayoutParams();		
			linearParams.height = ContextUtil.dip2px(this, 180);
			fl_ad.setLayoutParams(linearParams);
		}
	}

	// 填充数据
	private void initData() {
		getWyfc();

	}

	// 获取物业风采
	private void getWyfc() {
		// The response arrives later through the callback, so setinfo only ever sees data after
		// onSuccess has appended it.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_EmployList,
						HttpHelper.initParams(this, new String[][] { { "gid",
								SharepreferenceUtil.getDate(this, "gid",
										"hoadmin") } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								// On failure only a generic network-error message is shown, and
								// ll_info stays empty.
								showCrouton(getResources().getString(
										R.string.app_net_error));
							}

							@Override
							public void onSuccess(NorriRaAjaxResult result) {
								// Parsed with GSON; here state "Y" means success, and any other
								// state shows the server's msg instead of drawing groups.
								WyfcResult wyfcResult = result.read(
										WyfcResult.class,
										NorriRaAjaxResult.ParseType.GSON);
								// 后台返回值判断
								if (!"Y".equals(wyfcResult.getState())) {
									showCrouton(wyfcResult.getMsg());
								} else {
								    if (wyfcResult != null) {
										// addAll appends, so the list holds everything received so
										// far, not just this response.
										wyfclist.addAll(wyfcResult.getInfo());
										System.out.println("wyfclist------>"
												+ wyfclist.size());
										setinfo();
									}
								}
							}
						});
	}

	public void setinfo() {
		// Holds one bucket per category id 1 to 10 at index id-1; entries whose id is outside
		// 1..10 never reach a bucket.
		List<List<Wyfc>> list = new ArrayList<List<Wyfc>>();
		List<Wyfc> managerList = new ArrayList<Wyfc>();
		for (int j = 1; j <= 10; j++) {
			List<Wyfc> categoryList = new ArrayList<Wyfc>();
			for (int i = 0; i < wyfclist.size(); i++) {
				// parseInt throws NumberFormatException on a non-numeric categoid. Trace: an entry
				// with categoid "2" lands in the bucket built on pass j=2 (index 1), while a
				// categoid "3" entry never enters a bucket and is appended to managerList on each
				// pass of j.
				if (Integer.parseInt(wyfclist.get(i).getCategoid()) == j
						&& Integer.parseInt(wyfclist.get(i).getCategoid()) != 3) {
					categoryList.add(wyfclist.get(i));
				} else if (Integer.parseInt(wyfclist.get(i).getCategoid()) == 3) {
					managerList.add(wyfclist.get(i));
				}
				// Each category-3 entry makes iv_pic visible and starts a load of its picurl into
				// it.
				if (Integer.parseInt(wyfclist.get(i).getCategoid()) == 3) {
					iv_pic.setVisibility(View.VISIBLE);
					finalBitmap.display(iv_pic, wyfclist.get(i).getPicurl());
				}
			}
			list.add(categoryList);
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); // 用于动态添加分组视图
		// Only managerList's first element is read: its categoname becomes the title, and a single
		// zhxq_wyfc_item2 row shows usermom and phonenum joined by a colon.
		if (managerList.size() > 0) {
			// 动态添加分类为3的分组：标题和联系电话
			View groupView = inflater.inflate(R.layout.zhxq_wyfc_item, null);
			TextView tx_title = (TextView) groupView.findViewById(R.id.tx_title);
			LinearLayout ll_item = (LinearLayout) groupView
					.findViewById(R.id.ll_item);
			tx_title.setText(managerList.get(0).getCategoname());
			View telView = inflater.inflate(R.layout.zhxq_wyfc_item2, null);
			TextView tx_tel = (TextView) telView.findViewById(R.id.tx_tel);
			tx_tel.setText(managerList.get(0).getUsermom()+":"+managerList.get(0).getPhonenum());
			ll_item.addView(telView);
			ll_info.addView(groupView);
		}
		if (list.size() > 0) {
			// Groups are added in category order 1..10; empty buckets are skipped, and the bucket
			// for 3 is always empty.
			for (int i = 0; i < list.size(); i++) {
				// This local list shadows the field wyfclist for the rest of the loop.
				List<Wyfc> wyfclist = list.get(i);
				if (wyfclist.size() > 0) {
					// 动态添加各分类的分组：标题和人员列表
					View groupView = inflater.inflate(
							R.layout.zhxq_wyfc_item, null);
					TextView tx_title= (TextView) groupView
							.findViewById(R.id.tx_title);
					LinearLayout ll_item = (LinearLayout) groupView
							.findViewById(R.id.ll_item);
					tx_title.setText(wyfclist.get(0)
							.getCategoname());
					// Each person gets a zhxq_wyfc_item1 row with photo, name, position and phone
					// number.
					for (int j = 0; j < wyfclist.size(); j++) {
						View childView = inflater.inflate(
								R.layout.zhxq_wyfc_item1, null);
						ImageView img_photo = (ImageView) childView
								.findViewById(R.id.img_photo);
						TextView tx_name = (TextView) childView
								.findViewById(R.id.tx_name);
						TextView tx_job = (TextView) childView
								.findViewById(R.id.tx_job);
						TextView tx_tel = (TextView) childView
								.findViewById(R.id.tx_tel);
						View view = childView.findViewById(R.id.view);
						finalBitmap.display(img_photo, wyfclist.get(j)
								.getPicurl());
						tx_name.setText(wyfclist.get(j).getUsername());
						tx_job.setText("职位:" + wyfclist.get(j).getPosition());
						tx_tel.setText("联系方式:" + wyfclist.get(j).getPhonenum());
						// 最后一项隐藏分隔线
						if (j == wyfclist.size() - 1) {
							view.setVisibility(View.GONE);
						}
						ll_item.addView(childView);
					}
					ll_info.addView(groupView);
				}
			}
		}
	}
}
