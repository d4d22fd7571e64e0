/*
 * Builds the welcome screen's ViewPager in code. Its adapter turns each string of pages into a
 * centred 22sp TextView, and the pager is then added to the frame_body container.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 欢迎页：左右滑动的三页介绍
 */
public class WelcomeTutorialActivity extends ActivityFrame {
	/**
	 * There is one page per entry, because getCount follows the array length; adding a string adds
	 * a page.
	 */
	private String[] pages = { "物业报修、生活缴费", "出行助手、家庭安全", "智慧生活，尽在豪管家" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("欢迎页");
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the TextView itself, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(WelcomeTutorialActivity.this);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(22);
				page.setText(pages[position]);
				// The pager expects instantiateItem to add the view to the container itself; a
				// view that is returned without being added leaves the page blank.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pairs with instantiateItem so that pages scrolled out of range are detached from
				// the container.
				container.removeView((View) object);
			}
		});
		((ViewGroup) findViewById(R.id.frame_body)).addView(pager);
	}
}
