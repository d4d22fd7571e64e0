/*
 * Builds a scrolling screen of trip records inside the `ll_lchg` container: a header with two ring
 * progress bars, then one row per record. `onCreate` attaches the layout and title bar first, and
 * `initView` must run before `initData`, because `initData` adds every view to `ll_lchg`. The rows
 * come from `getData`, a fixed in-code list of five maps. A map whose "stats" value is "1" shows
 * duration, distance, speed and an animated ring; any other value shows only address and time.
 * Each ring is filled by `setRoundProgressBar` on its own background thread.
 */
package norrira.com.cn.hopsca.activity.cxwy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 里程耗时
 * 
 *
 */
public class LchgActivity extends ActivityFrame {

	List<String> data;
	private LinearLayout ll_lchg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_cxwy_lchg);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy_lchg));
		
		initView();
		initListener();
		initData();
	}

	private void initView() {
		// Must be set before `initData` runs, since every inflated view is added to this
		// container.
		ll_lchg = (LinearLayout) findViewById(R.id.ll_lchg);
	}

	private void initListener() {
	}

	private void initData() {
		// One inflater serves the header and every row.
		LayoutInflater factory = (LayoutInflater) LchgActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		// Inflated with a null parent, so `addView` gives each inflated view the container's
		// default layout params.
		View v1 = factory.inflate(R.layout.zhxq_cxwy_lchg_top, null);
		RoundProgressBar round1 = (RoundProgressBar) v1.findViewById(R.id.roundProgressBar);
		RoundProgressBar round2 = (RoundProgressBar) v1.findViewById(R.id.roundProgressBar3);
		
		// At 3 per 50 ms step, the first ring reaches 60 in 20 steps (about 1 s) and the second
		// reaches 78 in 26 steps (about 1.3 s).
		setRoundProgressBar(round1, 60);
		setRoundProgressBar(round2, 78);
		ll_lchg.addView(v1);
		
		// The record keys read below ("stats", "address", "time", plus "haoshi", "licheng" and
		// "sudu" for full rows) must all be present, because `toString` is called on each value.
		List<Map<String, Object>> list = getData();
		for (int i = 0; i < list.size(); i++) {
			View v = factory.inflate(R.layout.zhxq_cxwy_lchg_item, null);
			ViewHolder holder = new ViewHolder();
			holder.address = (TextView) v.findViewById(R.id.address);
			holder.show_time = (TextView) v.findViewById(R.id.show_time);
			holder.haoshi = (TextView) v.findViewById(R.id.haoshi);
			holder.licheng = (TextView) v.findViewById(R.id.licheng);
			holder.sudu = (TextView) v.findViewById(R.id.sudu);
			holder.roundProgressBar = (RoundProgressBar) v.findViewById(R.id.roundProgressBar2);
			// The comparison is on the string form, so any "stats" value other than "1" (here "2")
			// takes the short-row branch.
			if("1".equals(list.get(i).get("stats").toString())){
				holder.haoshi.setVisibility(View.VISIBLE);
				holder.licheng.setVisibility(View.VISIBLE);
				holder.sudu.setVisibility(View.VISIBLE);
				holder.roundProgressBar.setVisibility(View.VISIBLE);
				
				holder.address.setText(list.get(i).get("address").toString());
				holder.haoshi.setText(list.get(i).get("haoshi").toString());
				holder.licheng.setText(list.get(i).get("licheng").toString());
				holder.sudu.setText(list.get(i).get("sudu").toString());
				holder.show_time.setText(list.get(i).get("time").toString());
				// A target of 50 is not a multiple of 3: the loop goes 3, 6, …, 48, then 51 is
				// clamped to 50, which is 17 updates.
				setRoundProgressBar(holder.roundProgressBar, 50);
			}else{
				holder.address.setText(list.get(i).get("address").toString());
				holder.show_time.setText(list.get(i).get("time").toString());
				
				// `GONE` rather than `INVISIBLE`, so the hidden views take no space and short rows
				// collapse to address and time.
				holder.haoshi.setVisibility(View.GONE);
				holder.licheng.setVisibility(View.GONE);
				holder.sudu.setVisibility(View.GONE);
				holder.roundProgressBar.setVisibility(View.GONE);
			}
			
			// The holder is attached to the row so its child views can be reached later without
			// another lookup.
			v.setTag(holder);
			ll_lchg.addView(v);
		}
	}
	
	/**
	 * 初始化展示数据
	 * @return
	 */
	private List<Map<String, Object>> getData() {
		// Five records share the same address and figures and differ only by hour (8:30 to 12:30).
		// Their "stats" values alternate 1, 2, 1, 2, 1, so the first, third and fifth rows are
		// full.
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("address", "湖南省天心区芙蓉南路");
		map.put("haoshi", "耗时  3.00min");
		map.put("licheng", "里程  1km");
		map.put("sudu", "平均速度  20.00km/h");
		map.put("time", "8:30");
		map.put("stats", "1");
		list.add(map);
		
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("address", "湖南省天心区芙蓉南路");
		map1.put("haoshi", "耗时  3.00min");
		map1.put("licheng", "里程  1km");
		map1.put("sudu", "平均速度  20.00km/h");
		map1.put("time", "9:30");
		map1.put("stats", "2");
		list.add(map1);
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("address", "湖南省天心区芙蓉南路");
		map2.put("haoshi", "耗时  3.00min");
		map2.put("licheng", "里程  1km");
		map2.put("sudu", "平均速度  20.00km/h");
		map2.put("time", "10:30");
		map2.put("stats", "1");
		list.add(map2);
		
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("address", "湖南省天心区芙蓉南路");
		map3.put("haoshi", "耗时  3.00min");
		map3.put("licheng", "里程  1km");
		map3.put("sudu", "平均速度  20.00km/h");
		map3.put("time", "11:30");
		map3.put("stats", "2");
		list.add(map3);
		
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("address", "湖南省天心区芙蓉南路");
		map4.put("haoshi", "耗时  3.00min");
		map4.put("licheng", "里程  1km");
		map4.put("sudu", "平均速度  20.00km/h");
		map4.put("time", "12:30");
		map4.put("stats", "1");
		list.add(map4);
		
		return list;
	}

	/**
	 * Each call starts a new thread that raises the ring by 3 every 50 ms until it equals the
	 * target. The final step is clamped, so progress never overshoots. A target of 0 or less never
	 * enters the loop and leaves the ring untouched.
	 */
	public void setRoundProgressBar(final RoundProgressBar roundProgressBar2, final int i) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int progress = 0;
				while(progress < i){
					progress += 3;
					// For example, with a target of 50 the step from 48 gives 51, which is cut
					// back to 50 and ends the loop.
					if(progress >i){
						progress = i;
					}
					try {
						roundProgressBar2.setProgress(progress);
						Thread.sleep(50);
					} catch (InterruptedException e) {
						// An interrupt only prints the trace and the loop carries on, so the
						// animation still completes.
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	/**
	 * Holds the views of one record row, filled once in `initData` and kept on the row as its tag.
	 */
	static class ViewHolder{
		public TextView show_time;
		public TextView month;
		public TextView year;
		public TextView address;
		public TextView haoshi;
		public TextView licheng;
		public TextView sudu;
		public RoundProgressBar roundProgressBar;
	}
}
