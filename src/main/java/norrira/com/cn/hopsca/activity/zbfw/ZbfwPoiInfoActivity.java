/*
 * Lists the points of interest found by an earlier search screen, read from a static list on that
 * screen. activityFlag "2" chooses ZbfwMore1Activity's list; any other value, or none, chooses
 * Zbfw2Activity's. Each point becomes a row with its name, and its address and phone underneath. A
 * header above the rows shows the keyword and the count.
 */
package norrira.com.cn.hopsca.activity.zbfw;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边兴趣点：搜索页搜到的点，activityFlag 1 是周边服务页的，2 是更多服务页的
 */
public class ZbfwPoiInfoActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_wmsh_list);
		SetTopBarTitle(getIntent().getStringExtra("title"));
		List<PoiInfo> poiinfolist = "2".equals(getIntent().getStringExtra("activityFlag")) ? ZbfwMore1Activity.poiinfolist : Zbfw2Activity.poiinfolist;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (PoiInfo poi : poiinfolist) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", poi.name);
			row.put("address", poi.address + "  " + poi.phoneNum);
			rows.add(row);
		}
		ListView listview = (ListView) findViewById(R.id.listview);
		TextView header = new TextView(this);
		header.setPadding(16, 16, 16, 16);
		// rows.size() counts only the points; the header is added separately and is not counted.
		header.setText("附近3公里内的“" + getIntent().getStringExtra("keyword") + "”：" + rows.size() + "个");
		// The header is added before setAdapter, as older platforms require, and is marked not
		// selectable, so tapping it does nothing.
		listview.addHeaderView(header, null, false);
		listview.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "name", "address" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
