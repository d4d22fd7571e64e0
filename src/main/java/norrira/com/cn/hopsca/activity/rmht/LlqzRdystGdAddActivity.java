/*
 * Shows the screen for posting an opinion on a topic. onCreate builds the frame with its layout
 * and title bar, then runs the init steps in order. Of these, only initView does any work: it sets
 * the header text saying each person may post just one opinion.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

/**
 * 发起观点
 */
public class LlqzRdystGdAddActivity extends ActivityFrame {

	private TextView tx_title;//标题
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_rdyst_add);
		AppendTitleBody1();
		SetTopBarTitle("发起观点");
		initView();
		initAdapter();
		initListener();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initAdapter() {
	}

	private void initView() {
		tx_title  = (TextView) findViewById(R.id.tx_title);
		
		tx_title.setText("每人仅可发表一次观点");
	}
	
	private void initListener() {
	}

	private void initData(){
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	
	private void setTag() {
		String phone = SharepreferenceUtil.getDate(this,"remember_account", "hoadmin");
		String gid = SharepreferenceUtil.getDate(this,"gid", "hoadmin");
		String tag = phone;
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(),ContextUtil.getTags(this));
		}
	}

	private void delTag() {
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(),ContextUtil.getTags(this));
		}
	}

}
