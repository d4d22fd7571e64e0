/*
 * An ImageView showing an orange bar that grows from the left. A runnable reposts itself from
 * construction onward until stop removes it.
 */
package norrira.com.cn.hopsca.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import norrira.com.cn.hopsca.activity.R;

/**
 * 加载动画：从左到右反复展开的进度条，stop() 后停止
 */
public class CustomClipLoading extends ImageView {
	private final ClipDrawable clip;
	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// The level runs from 0 to 10000 in steps of 500 every 50 ms, so a full sweep takes 20
			// steps, or one second, before it wraps back to empty.
			clip.setLevel((clip.getLevel() + 500) % 10000);
			postDelayed(this, 50);
		}
	};

	public CustomClipLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		clip = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.text_view_border_orange)), Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		setImageDrawable(clip);
		post(step);
	}

	public void stop() {
		removeCallbacks(step);
	}
}
