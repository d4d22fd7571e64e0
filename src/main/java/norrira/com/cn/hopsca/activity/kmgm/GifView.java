/*
 * Draws a GIF from a raw resource with android.graphics.Movie. Each frame is worked out from the
 * uptime elapsed since loading, and the view invalidates itself after each draw to keep animating.
 * setStop ends that redraw loop.
 */
package norrira.com.cn.hopsca.activity.kmgm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放raw中的GIF动画（摇一摇），setStop停在当前帧
 */
public class GifView extends View {
	private Movie movie;
	private long start;
	private boolean playing;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int rawId) {
		movie = Movie.decodeStream(getResources().openRawResource(rawId));
		start = SystemClock.uptimeMillis();
		playing = true;
		invalidate();
	}

	public void setStop() {
		playing = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie != null) {
			// A still GIF can report a duration of 0; using 1 avoids a modulo by zero.
			int duration = Math.max(movie.duration(), 1);
			// The position loops over the duration: with a 1000 ms GIF, 2500 ms elapsed shows the
			// frame at 500 ms.
			movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
			movie.draw(canvas, 0, 0);
			// Once stopped, no further redraw is requested, so the last drawn frame stays until
			// something else invalidates the view.
			if (playing) {
				invalidate();
			}
		}
	}
}
