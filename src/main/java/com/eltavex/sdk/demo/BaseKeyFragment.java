/*
 * A base fragment that subclasses extend to react to a key agent's open results and to a
 * red-packet (discount) flow on a remote server. On each resume it registers itself as the agent's
 * action listener and prepares QQ and WeChat clients and an image loader. Its helpers report
 * outcomes: success plays an optional sound, while failure and invalid show a toast and post a
 * failure log. showRedBaoDialog stores the server's discount answer in the shared result field and
 * passes a derived flag to the overridable hongbao hook. zhxq_UpdateUserDiscount then reads that
 * stored result, so it must run after a successful showRedBaoDialog.
 */
package com.eltavex.sdk.demo;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.grzx.GrzxYhqInfoActivity;
import norrira.com.cn.hopsca.bean.EltavexUserLog;
import norrira.com.cn.hopsca.bean.EltavexUserLogResult;
import norrira.com.cn.hopsca.bean.YhqInfoResult;
import norrira.com.cn.hopsca.bean.YhqYaoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

import norrira.com.cn.hopsca.activity.R;
import com.hzblzx.eltavex.sdk.EltavexKeyAgent;
import com.hzblzx.eltavex.sdk.core.bluetooth.MDActionListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public abstract class BaseKeyFragment extends Fragment implements MDActionListener {

	/**
	 * Prefix for the invalid-key toast in showOpenInvalid. A null value is shown as nothing rather
	 * than "null".
	 */
	protected String mKeyName;
	protected boolean isOpening;
	/**判断最后是分享还是更新红包状态；true更新红包状态，false打开分享*/
	public boolean type = false;
	/**点亮按钮状态，绿色为true，默认灰色为false*/
	public boolean mb = false;
	/**获取点亮按钮状态，并保存是否从后台更新状态*/
	public boolean diab = false;
	
	@Override
	public void onResume() {
		super.onResume();
		// Registering here rather than once means the agent's callbacks are directed to whichever
		// fragment resumed most recently.
		EltavexKeyAgent.setMDActionListener(this);
		// mTencent is static, so it is created once for all instances and keeps the activity that
		// was current at that first creation.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());	
		}	
		// Unlike the Tencent instance, the WeChat client is rebuilt and registered again on every
		// resume.
		api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false); 
		api.registerApp("YOUR_WX_APP_ID");
		finalBitmap=FinalBitmap.create(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void playTips(Context context) {
		// The sound plays only when the global FlowConsts.miaodoushengyin flag is true. Otherwise
		// success is silent.
		if(FlowConsts.miaodoushengyin){
		MediaPlayer mp = MediaPlayer.create(context, R.raw.shake);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				// Each play creates its own player and no field keeps it, so it is released only
				// through this completion callback.
				player.release();
			}
		});
		mp.start();
		}
	}

	protected void showOpenSuccess(Context context) {
		playTips(context);
	} 
	
	protected void showOpenFailure(Context context) {
		UiKitUtil.showShortToast(context, norrira.com.cn.hopsca.activity.R.string.open_fail_retry);
		// Failure logs are sent with an empty EltavexId. The uid and account fall back to
		// "hoadmin" when nothing is saved.
		eltavexFailure(context, SharepreferenceUtil.getDate(context, "uid", "hoadmin"), "", SharepreferenceUtil.getDate(context, "remember_account", "hoadmin"), getString(norrira.com.cn.hopsca.activity.R.string.open_fail_retry));
	} 
	
	protected void showOpenInvalid(Context context,String uid,String eltavexId) {
		// With mKeyName "Gate A" the toast reads "Gate A" followed by the invalid-key text. With
		// null it shows the text alone.
		String keyName = mKeyName == null ? "" : mKeyName;
		UiKitUtil.showShortToast(context, keyName + getString(norrira.com.cn.hopsca.activity.R.string.open_invalid));
		// Unlike showOpenFailure, the caller supplies the uid here, and the EltavexId is still
		// sent empty.
		eltavexFailure(context, uid, "", SharepreferenceUtil.getDate(context, "remember_account", "hoadmin"), getString(norrira.com.cn.hopsca.activity.R.string.open_invalid));
	} 	
	
	
	public static   Tencent mTencent;	
	private IWXAPI api;
	public FinalBitmap finalBitmap;

	/**判断是否红包还在，查看红包
	 * @param FlagOpen --1
	 * @param uid
	 */
	public void showRedBaoDialog(final Context context, String FlagOpen, String uid) {
			final NorriRaAjaxHttp http=HttpHelper.getInstances(context);
			// The request is asynchronous. On a network failure the callback only defers to the
			// base class, so hongbao is never called.
			http.send(FlowConsts.zhxq_RandDiscount, HttpHelper.initParams(context ,new  String [][]{{"uid",uid},{"FlagOpen",FlagOpen}}), HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>(){
				@Override
				public void onStart() {// 网络连接前调用  
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {// 网络连接失败 
					super.onFailure(t, strMsg);
				}

				@Override
				public void onSuccess(NorriRaAjaxResult result) {// 网络连接成功
				try {
					
					// This overwrites the shared field that zhxq_UpdateUserDiscount and subclasses
					// read later.
					BaseKeyFragment.this.result=result.read(YhqYaoResult.class, ParseType.GSON);
					
					// The flag comes only from the first info entry when the list is non-empty.
					// For example, top-level state "N" with info[0].state "Y" yields true, and an
					// empty list yields false. A null info list throws, is caught below, and skips
					// hongbao.
					boolean b=false;
					if(!"Y".equals(BaseKeyFragment.this.result.getState())){
						b=false;
					}
					// 有红包信息时以第一条的状态为准
					if(BaseKeyFragment.this.result.getInfo().size()>0){
						if(!"Y".equals(BaseKeyFragment.this.result.getInfo().get(0).getState())){
							b=false;
						}else {
							b=true;
						}
					}
					hongbao(b);
				
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			});
		}
	
	/**跳转到下一个类，只重写这个方法就行，不用再oponsuccess重写了
	 * @param b
	 */
	public void hongbao(boolean b){
		
	}
	
	/**生成唯一标识id
	 * @param type
	 * @return
	 */
	private String buildTransaction(final String type) { 
		// A null type gives only the current millis, while "img" gives "img" plus the millis, for
		// example "img12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type+ System.currentTimeMillis());
		
	}
	
	/**标识已经获取红包
	 * @param type
	 */
	public void zhxq_UpdateUserDiscount(final Context context, final String type) {
		final NorriRaAjaxHttp http=HttpHelper.getInstances(context);
		// The DiscountId is read while the parameters are built. If result or its first info entry
		// is missing, the exception reaches the caller, because the catch below covers only the
		// response. The uid falls back to "hoadmin".
		http.send(FlowConsts.zhxq_UpdateUserDiscount, HttpHelper.initParams(context, new String[][]
				{{"DiscountId",BaseKeyFragment.this.result.getInfo().get(0).getDiscountId()},
				{"uid",SharepreferenceUtil.getDate(context, "uid", "hoadmin")},
				{"Catego",type}}), HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>(){
			@Override
			public void onStart() {// 网络连接前调用  
				super.onStart();
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {// 网络连接失败 
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(NorriRaAjaxResult results) {// 网络连接成功
			try {
				// This local result shadows the field, so the field is reached through
				// BaseKeyFragment.this.result.
				YhqInfoResult result=results.read(YhqInfoResult.class, ParseType.GSON); 
				if(!"Y".equals(result.getState())){
					// Any state other than "Y" shows the server's message and skips navigation.
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
				}else {
					// Only Catego "1" opens the details screen with the same first DiscountId that
					// was sent. Other types just record the update.
					if("1".equals(type)){
						Intent t=new Intent(context,GrzxYhqInfoActivity.class);
						t.putExtra("DiscountId", BaseKeyFragment.this.result.getInfo().get(0).getDiscountId());
						startActivity(t);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		});
	}
	
	
	/**摇一摇打开成功后，进行的更新及返现操作
	 * @param context
	 * @param uid
	 * @param eltavexId
	 */
	public void eltavex(Context context, String uid, String eltavexId) {
		final NorriRaAjaxHttp http=HttpHelper.getInstances(context);
		// The uid and eltavexId are taken from the caller as given, with no fallback.
		http.send(FlowConsts.zhxq_UpdateEltavexUserLog, HttpHelper.initParams(context, new String[][]{{"EltavexId",eltavexId},{"uid",uid}}), HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>(){
			@Override
			public void onStart() {// 网络连接前调用  
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {// 网络连接失败 
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(NorriRaAjaxResult results) {// 网络连接成功
			try {
				EltavexUserLogResult result=results.read(EltavexUserLogResult.class, ParseType.GSON); 
				// The top-level Ret is checked first. After that, only the first entry of info
				// decides which message is logged. An empty list logs an error text.
				if(!"Y".equals(result.getRet())){
					Log.e("摇一摇", result.getRetMsg());
				}else {
					List<EltavexUserLog> list=result.getInfo();
					if(list.size()>0){
						EltavexUserLog m=list.get(0);
						if(!"Y".equals(m.getState())){
							Log.e("摇一摇", "记录成功");
						}else {
							Log.e("摇一摇", m.getMsg());
						}
					}else {
						Log.e("摇一摇", "记录错误");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		});

	
	}
	
	
	

	/**摇一摇打开失败后，进行的更新及返现操作
	 * @param context
	 * @param uid
	 * @param eltavexId
	 */
	public void eltavexFailure(Context context, String uid, String eltavexId,
			String Account, String Msg) {
		final NorriRaAjaxHttp http=HttpHelper.getInstances(context);
		// Four fields are posted, and callers in this class always pass an empty EltavexId.
		http.send(FlowConsts.zhxq_UpdateEltavexLog, HttpHelper.initParams(context, new String[][]{{"EltavexId",eltavexId},{"uid",uid},{"Account",Account},{"Msg",Msg}}), HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>(){
			@Override
			public void onStart() {// 网络连接前调用  
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {// 网络连接失败 
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(NorriRaAjaxResult results) {// 网络连接成功
			try {
				EltavexUserLogResult result=results.read(EltavexUserLogResult.class, ParseType.GSON); 
				// This uses the same response handling as eltavex, only against the failure-log
				// endpoint.
				if(!"Y".equals(result.getRet())){
					Log.e("摇一摇", result.getRetMsg());
				}else {
					List<EltavexUserLog> list=result.getInfo();
					if(list.size()>0){
						EltavexUserLog m=list.get(0);
						if(!"Y".equals(m.getState())){
							Log.e("摇一摇", "记录成功");
						}else {
							Log.e("摇一摇", m.getMsg());
						}
					}else {
						Log.e("摇一摇", "记录错误");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		});
	
	}
	/**
	 * Filled by showRedBaoDialog on each successful response and read by zhxq_UpdateUserDiscount.
	 * It is null until the first response arrives.
	 */
	public YhqYaoResult result;
	private YhqInfoResult inforesult;

	
}
