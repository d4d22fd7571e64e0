/*
 * A ViewPager subclass with a one-value TransitionEffect enum and a setter that accepts it, while
 * paging stays the default slide.
 */
package norrira.com.cn.hopsca.widget.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 翻页控件
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard
	}

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 翻页效果；Standard 即普通翻页
	 */
	public void setTransitionEffect(TransitionEffect effect) {
	}
}
