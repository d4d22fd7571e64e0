/*
 * Clips an ImageView's drawing to a rounded rectangle before the normal image draw runs.
 */
package norrira.com.cn.hopsca.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（头像）：四角按边长的五分之一裁成圆角
 */
public class RoundAngleImageView extends ImageView {
	private final Path path = new Path();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a fifth of the shorter side; for example, a 100 by 80 view gets 16.
		float radius = Math.min(getWidth(), getHeight()) / 5f;
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// save and restore keep the clip from affecting anything drawn after this view.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
