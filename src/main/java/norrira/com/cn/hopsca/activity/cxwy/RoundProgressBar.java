/*
 * Custom view that draws a grey ring, a green arc covering progress percent of it, and the number
 * in the centre. setProgress stores the value in a volatile field and calls postInvalidate, which
 * is why it can be called from any thread; onDraw reads it on the UI thread.
 */
package norrira.com.cn.hopsca.activity.cxwy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条（0-100），setProgress 可在子线程调用
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Not clamped to 0-100; the raw value sets the sweep and is also the printed text.
	 */
	private volatile int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Stroke is a tenth of the width and the oval is inset by half a stroke so the ring is not
		// clipped, e.g. a 200 px view gets a 20 px stroke and an oval from 10 to 190.
		float stroke = getWidth() / 10f;
		RectF oval = new RectF(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xFF2E7D32);
		// Starts at -90 degrees (top) and sweeps 3.6 degrees per unit, so progress 25 draws a 90
		// degree quarter arc.
		canvas.drawArc(oval, -90, 3.6f * progress, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(getHeight() / 4f);
		paint.setTextAlign(Paint.Align.CENTER);
		// The baseline is shifted down by half the text size to roughly centre the digits
		// vertically.
		canvas.drawText(String.valueOf(progress), getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2f, paint);
	}
}
