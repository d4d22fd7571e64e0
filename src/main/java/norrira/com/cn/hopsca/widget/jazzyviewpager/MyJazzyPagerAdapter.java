/*
 * Serves a fixed list of views as pager pages. It adds a position's view when the pager asks for
 * it and removes the view when the pager releases it.
 */
package norrira.com.cn.hopsca.widget.jazzyviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以视图列表为页的适配器
 */
public class MyJazzyPagerAdapter extends PagerAdapter {
	private final List<View> views;

	public MyJazzyPagerAdapter(List<View> views, JazzyViewPager pager) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so the pager must remove a page before the same view is
		// instantiated again.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
