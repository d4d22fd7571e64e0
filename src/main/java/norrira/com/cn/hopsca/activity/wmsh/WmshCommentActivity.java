/*
 * Lists a shop's comments passed in by the caller. The shop for the title is resolved through
 * WmshAddCommentActivity.shop(), so the same lable and position extras are needed. The comments
 * themselves arrive as the serializable commentinfolist extra and are mapped to two-line rows.
 */
package norrira.com.cn.hopsca.activity.wmsh;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.WmshCommentInfo;
import norrira.com.cn.hopsca.util.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部点评：商家详情带来的点评列表
 */
public class WmshCommentActivity extends ActivityFrame {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_wmsh_list);
		String total = getIntent().getStringExtra("totalNumber");
		// A blank totalNumber is shown as 0 in the title count.
		SetTopBarTitle(WmshAddCommentActivity.shop(getIntent()).getCname() + " 点评（共" + ("".equals(total) ? "0" : total) + "条）");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (WmshCommentInfo info : (List<WmshCommentInfo>) getIntent().getSerializableExtra("commentinfolist")) {
			Map<String, String> row = new HashMap<String, String>();
			// For example, user "u1" with start "4" gives "u1  4星  " followed by the formatted
			// logtime.
			row.put("title", info.getUname() + "  " + info.getStart() + "星  " + ContextUtil.formateTime(info.getLogtime()));
			row.put("content", info.getContent());
			rows.add(row);
		}
		ListView listview = (ListView) findViewById(R.id.listview);
		// An empty comment list shows tv_empty in place of the rows.
		listview.setEmptyView(findViewById(R.id.tv_empty));
		listview.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "title", "content" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
