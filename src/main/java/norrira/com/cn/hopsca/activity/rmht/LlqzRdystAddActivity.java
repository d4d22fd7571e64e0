/*
 * Shows a fixed two-line notice about how a proposed topic becomes a formal one. setTag uses the
 * remembered login account as a push tag. When that account differs from the stored tag, the old
 * tags are first removed from PushManager. The new tag is then stored and the stored tag list is
 * registered with PushManager.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

/** 
 * @Description: 发起议题页面
 */
public class LlqzRdystAddActivity extends ActivityFrame {

	private TextView tx_title;
	private TextView tx_title1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_rdyst_add);

		AppendTitleBody1();
		SetTopBarTitle("发起议题");
		initView();
		initAdapter();
		initListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
	}

	

	/**
	 * 初始化控件
	 */
	private void initView() {
		tx_title = (TextView) findViewById(R.id.tx_title);
		tx_title.setText("所有议题发起时，均为预备议题");
		
		tx_title1 = (TextView) findViewById(R.id.tx_title1);
		tx_title1.setText("收到10个关注即可成为正式议题");
		tx_title1.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化按钮监听
	 */
	private void initListener() {

	}

private void initData() {
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


	/**
	 * 设置tag
	 */
	private void setTag() {
		//以登录账号当作tag
			String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
			SharepreferenceUtil.getDate(this, "gid", "hoadmin");
			
			// The tag is the remembered login account, or "hoadmin" when none was saved.
			String tag = account;
			// Compared ignoring case, so only a real change of account triggers removal of the
			// previous tags.
			if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
				delTag();
			} 
			// Saved even when unchanged, so a non-empty tag list is sent to PushManager again on
			// each call.
			ContextUtil.saveTag(this, tag);
			List<String> list = ContextUtil.getTags(this);
			if (list.size() > 0) {
				LogMgr.showLog("tags.get(0)---------save----------->" + list.get(0));
				PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
			}
	}

	/**
	 * 删除tag
	 */
	private void delTag() {
		List<String> list = ContextUtil.getTags(this);
		// With no stored tags there is nothing to remove, and PushManager is not called.
		if (list.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + list.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));

		}
	}


}
