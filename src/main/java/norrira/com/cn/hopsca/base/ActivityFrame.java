/*
 * Base activity that builds every page inside one frame layout: onCreate sets frame_activity,
 * after which a subclass calls AppendMainBody to put its layout into frame_body and one
 * AppendTitleBody method to fill frame_title. The other helpers only show, hide or fill views
 * inside that frame, such as the loading overlay, the retry notice and the bottom navigation. The
 * navigation needs dhinitView before setbg, and each tab's Onclick method binds one tab to opening
 * its page.
 */
package norrira.com.cn.hopsca.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxActivity;
import norrira.com.cn.hopsca.activity.kmgm.KmgmActivity;
import norrira.com.cn.hopsca.activity.main.MainActivity;
import norrira.com.cn.hopsca.activity.mall.MallBuyActivity;
import norrira.com.cn.hopsca.activity.wdj.WdjActivity;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

/**
 * 所有页面的基类：标题栏、内容区、加载框、重新加载提示
 */
public class ActivityFrame extends FragmentActivity {

	/**
	 * 重新加载按钮的回调
	 */
	public interface ClickCallBack {
		void setOnClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses must call this first, since every later findViewById relies on frame_activity
		// being set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_activity);
	}

	/**
	 * 把页面布局加入内容区
	 */
	protected void AppendMainBody(int layoutResId) {
		ViewGroup body = (ViewGroup) findViewById(R.id.frame_body);
		// attachToRoot true adds the inflated layout to frame_body directly; a second call appends
		// another layout rather than replacing the first.
		getLayoutInflater().inflate(layoutResId, body, true);
	}

	private void appendTitle(boolean back, String rightText) {
		ViewGroup title = (ViewGroup) findViewById(R.id.frame_title);
		// Clearing first means a second title call replaces the bar instead of stacking another
		// one.
		title.removeAllViews();
		getLayoutInflater().inflate(R.layout.frame_title_bar, title, true);
		View backView = findViewById(R.id.frame_back);
		backView.setVisibility(back ? View.VISIBLE : View.GONE);
		// The back button always finishes the page when tapped, but stays hidden when back is
		// false.
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// null keeps the right operation hidden; an empty string shows it with no text, for the
		// page to fill in later.
		if (rightText != null) {
			findViewById(R.id.ll_right_operation).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_right_operation)).setText(rightText);
		}
	}

	/** 返回 + 标题 */
	protected void AppendTitleBody1() {
		appendTitle(true, null);
	}

	/** 返回 + 标题 + 右侧操作（文字由页面设置） */
	protected void AppendTitleBody4() {
		appendTitle(true, "");
	}

	/** 返回 + 标题 + 评论 */
	protected void AppendTitleBody7() {
		appendTitle(true, "评论");
	}

	/** 返回 + 标题 + 提交 */
	protected void AppendTitleBody10() {
		appendTitle(true, "提交");
	}

	/** 返回 + 标题 + 发送 */
	protected void AppendTitleBody12() {
		appendTitle(true, "发送");
	}

	/** 返回 + 标题 + 查询菜单 */
	protected void AppendTitleBody16() {
		appendTitle(true, null);
		// Adds ll_query to the plain back-and-title bar.
		findViewById(R.id.ll_query).setVisibility(View.VISIBLE);
	}

	/** 返回 + 标题 + 分享 */
	protected void AppendTitleBody17() {
		appendTitle(true, "");
	}

	/** 首页：只有标题和分享 */
	protected void AppendTitleBody18() {
		appendTitle(false, "分享");
	}

	/** 返回 + 搜索框 */
	protected void AppendTitleBody21() {
		appendTitle(true, null);
		// The title text is hidden and the search box shown in its place; SetTopEdit returns that
		// box.
		findViewById(R.id.frame_title_text).setVisibility(View.GONE);
		findViewById(R.id.frame_edit).setVisibility(View.VISIBLE);
	}

	public void SetTopBarTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.frame_title_text);
		// Pages without frame_title_text are skipped silently instead of failing.
		if (tv != null) {
			tv.setText(title);
		}
	}

	/**
	 * 标题栏右侧的文字按钮，默认隐藏
	 */
	public TextView SetTopBarRight() {
		return (TextView) findViewById(R.id.frame_right);
	}

	/**
	 * 标题栏的搜索框
	 */
	public EditText SetTopEdit() {
		return (EditText) findViewById(R.id.frame_edit);
	}

	/**
	 * 未登录时点标题去登录，已登录未选小区时点标题去加入小区
	 */
	public void SetTopBarListener() {
		findViewById(R.id.frame_title_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty uid means no one is logged in; the login page opens with request code
				// 1008 so its result returns to onActivityResult.
				if (SharepreferenceUtil.getDate(ActivityFrame.this, "uid", "hoadmin").equals("")) {
					OpenActivityForResult(LoginActivity.class, 1008);
				} else if (SharepreferenceUtil.getDate(ActivityFrame.this, "xq_name", "hoadmin").equals("")) {
					Intent intent = new Intent(ActivityFrame.this, SelectXqActivity.class);
					intent.putExtra("cid", "1");
					intent.putExtra("cname", "长沙市");
					intent.putExtra("aid", "1");
					intent.putExtra("aname", "天心区");
					startActivityForResult(intent, 3);
				}
			}
		});
	}

	/** 底部导航各项的文字，依次为首页、我的家、开门、个人中心 */
	private TextView[] dhTabs;

	protected void dhinitView() {
		// Order matches setbg: index 0 is tab 1, so setbg's tab numbers start from 1.
		dhTabs = new TextView[] { (TextView) findViewById(R.id.tv_dh_sy), (TextView) findViewById(R.id.tv_dh_wdj),
				(TextView) findViewById(R.id.tv_dh_kmgm), (TextView) findViewById(R.id.tv_dh_grzx) };
	}

	/**
	 * 当前页的导航项高亮：1 首页，2 我的家，3 开门，4 个人中心
	 */
	protected void setbg(int tab) {
		// dhinitView must run first, or dhTabs is still null here. Example: tab 3 highlights index
		// 2, tv_dh_kmgm, and greys the other three; a tab of 0 or above 4 greys all four.
		for (int i = 0; i < dhTabs.length; i++) {
			dhTabs[i].setTextColor(getResources().getColor(i == tab - 1 ? R.color.title_bg : R.color.gray));
		}
	}

	/** 回到首页：首页在任务底部，其上的页面一并关闭 */
	protected void syOnclick(int mode) {
		// finishSelf is fixed to true, so going home also closes the current page.
		dhOnclick(R.id.ll_dh_sy, MainActivity.class, mode, true);
	}

	protected void wdjOnclick(int mode, boolean finishSelf) {
		dhOnclick(R.id.ll_dh_wdj, WdjActivity.class, mode, finishSelf);
	}

	protected void kmgmOnclick(int mode, boolean finishSelf) {
		dhOnclick(R.id.ll_dh_kmgm, KmgmActivity.class, mode, finishSelf);
	}

	protected void buyOnclick(int mode, boolean finishSelf) {
		// ll_dh_buy has no entry in dhTabs, so this tab never takes part in setbg highlighting.
		dhOnclick(R.id.ll_dh_buy, MallBuyActivity.class, mode, finishSelf);
	}

	protected void grzxOnclick(int mode, boolean finishSelf) {
		dhOnclick(R.id.ll_dh_grzx, GrzxActivity.class, mode, finishSelf);
	}

	/**
	 * mode 为页面进入的动画：1 从右边推入，2 从左边推入；finishSelf 为 true 时打开后关闭当前页
	 */
	private void dhOnclick(int id, final Class<?> cls, final int mode, final boolean finishSelf) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityFrame.this, cls);
				// CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward and
				// closes the pages above it, instead of stacking a duplicate.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				// Only mode 1 uses push_left_in; 2 and any other value use push_right_in. The exit
				// animation 0 gives the old page none.
				overridePendingTransition(mode == 1 ? R.anim.push_left_in : R.anim.push_right_in, 0);
				if (finishSelf) {
					finish();
				}
			}
		});
	}

	public void showCrouton(String msg) {
		// Shown as a short Toast.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showLoading() {
		showLoading("玩命加载中...");
	}

	protected void showLoading(String msg) {
		View loading = findViewById(R.id.frame_loading);
		// Pages without the loading overlay ignore the call.
		if (loading != null) {
			((TextView) findViewById(R.id.frame_loading_text)).setText(msg);
			loading.setVisibility(View.VISIBLE);
		}
	}

	protected void hideLoading() {
		View loading = findViewById(R.id.frame_loading);
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
	}

	protected void showNoticeLayout(String btnText, final ClickCallBack callBack) {
		// Unlike hideNoticeLayout, this does not check that frame_notice exists, so the page's
		// layout must include it.
		findViewById(R.id.frame_notice).setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.frame_notice_button);
		button.setText(btnText);
		// The callback runs on every tap; hiding the notice is left to the callback or the page.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.setOnClick();
			}
		});
	}

	protected void hideNoticeLayout() {
		View notice = findViewById(R.id.frame_notice);
		if (notice != null) {
			notice.setVisibility(View.GONE);
		}
	}

	protected void OpenActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	protected void OpenActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}
}
