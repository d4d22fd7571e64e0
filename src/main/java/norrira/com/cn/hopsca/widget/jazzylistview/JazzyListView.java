/*
 * A ListView subclass with the standard constructors plus setTransitionEffect, which accepts an
 * effect value and leaves the list unchanged.
 */
package norrira.com.cn.hopsca.widget.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表
 */
public class JazzyListView extends ListView {
	public JazzyListView(Context context) {
		super(context);
	}

	public JazzyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JazzyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 行动画效果；这里的行不带动画
	 */
	public void setTransitionEffect(int transitionEffect) {
	}
}
