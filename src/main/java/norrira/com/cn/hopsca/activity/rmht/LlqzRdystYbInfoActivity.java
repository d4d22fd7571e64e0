/*
 * Builds the topic-detail screen. onCreate attaches the layout and title bar, then runs the init
 * steps in a fixed order. initAdapter shows a "..." button at the top right, and its click handler
 * is empty. The class also holds two helper paths: one decodes an image from a content Uri, and
 * the other syncs push-service tags with the remembered account name, deleting the old tags when
 * the account has changed before saving and registering the current one.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import com.baidu.android.pushservice.PushManager;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * 议题详情
 *
 */
public class LlqzRdystYbInfoActivity extends ActivityFrame{
	private TextView txRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_rdyst_yb_info);
		
		AppendTitleBody1();
		SetTopBarTitle("议题详情");
		
		initView();
		// initAdapter must run before initListener, because it assigns txRight and initListener
		// dereferences it.
		initAdapter();
		initListener();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	 
	/**
	 * 右上角按钮初始化
	 */
	private void initAdapter() {
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("...");
		txRight.setTextSize(12);
		
	}
	
	/**
	 * 控件初始化
	 */
	private void initView() {
		
	}
	
	/**
	 * 监听事件
	 */
	private void initListener() {
		txRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	/**
	 * 赋值
	 */
	private void initData() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Uri转化为Bitmap
	 * @param uri
	 * @return
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
	    Bitmap bitmap = null;
	    try {
	        // The Uri is opened through the content resolver, and decodeStream returns null when
	        // the data cannot be decoded, so callers get null both for undecodable data and for a
	        // missing file.
	        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        return null;
	    }
	    return bitmap;
	}
	
	
	
	
	/**
	 * 设置tag
	 */
	private void setTag() {
        String account = SharepreferenceUtil.getDate(this,
                "remember_account", "hoadmin");
        SharepreferenceUtil.getDate(this,
                "gid", "hoadmin");
        // The account read under "remember_account" becomes the tag name.
        String tagName = account;
        String oldTagName = ContextUtil.getTag(this);
        // The comparison ignores case, so "Admin" and "admin" count as the same tag and no
        // deletion happens; delTag runs before saveTag, so it reads the tag list as it stood
        // before the new tag is saved.
        if (!oldTagName.equalsIgnoreCase(tagName)) {
            // 删除老的tag
            delTag();
        }
        // 保存最新的tag
        ContextUtil.saveTag(this, tagName);
        //添加新的tags
        List<String> tags = ContextUtil.getTags(this);
        // Tags go to the push service only when the list is non-empty, and this check also guards
        // the get(0) in the log line; delTag uses the same check.
        if (tags.size() > 0) {
            LogMgr.showLog("tags.get(0)---------save----------->"
                    + tags.get(0));
            PushManager.setTags(getApplicationContext(),
                    ContextUtil.getTags(this));
        }
    }
	
	 private void delTag() {
	        List<String> tags = ContextUtil.getTags(this);
	        if (tags.size() > 0) {
	            LogMgr.showLog("tags.get(0)----------del---------->"
	                    + tags.get(0));
	            PushManager.delTags(getApplicationContext(),
	                    ContextUtil.getTags(this));
	        }
	    }
}
