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
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_activity);
	}

	/**
	 * 把页面布局加入内容区
	 */
	protected void AppendMainBody(int layoutResId) {
		ViewGroup body = (ViewGroup) findViewById(R.id.frame_body);
		getLayoutInflater().inflate(layoutResId, body, true);
	}

	private void appendTitle(boolean back, String rightText) {
		ViewGroup title = (ViewGroup) findViewById(R.id.frame_title);
		title.removeAllViews();
		getLayoutInflater().inflate(R.layout.frame_title_bar, title, true);
		View backView = findViewById(R.id.frame_back);
		backView.setVisibility(back ? View.VISIBLE : View.GONE);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
		findViewById(R.id.frame_title_text).setVisibility(View.GONE);
		findViewById(R.id.frame_edit).setVisibility(View.VISIBLE);
	}

	public void SetTopBarTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.frame_title_text);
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

	public void showCrouton(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showLoading() {
		showLoading("玩命加载中...");
	}

	protected void showLoading(String msg) {
		View loading = findViewById(R.id.frame_loading);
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
		findViewById(R.id.frame_notice).setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.frame_notice_button);
		button.setText(btnText);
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
