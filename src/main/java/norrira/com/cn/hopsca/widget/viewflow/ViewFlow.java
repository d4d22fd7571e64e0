package norrira.com.cn.hopsca.widget.viewflow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 横向滑动切换的视图（每个适配器项一页），可带圆点指示
 */
public class ViewFlow extends ViewPager {

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 当前页两侧各保留的页数 */
	public void setmSideBuffer(int sideBuffer) {
		setOffscreenPageLimit(sideBuffer);
	}

	public void setAdapter(final Adapter adapter) {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = adapter.getView(position, null, container);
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
		});
	}

	public void setFlowIndicator(final CircleFlowIndicator indicator) {
		indicator.setCount(getAdapter().getCount());
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setCurrent(position);
			}
		});
	}
}
