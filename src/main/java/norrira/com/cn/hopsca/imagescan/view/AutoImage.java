/*
 * An ImageView for a single large picture. setImageConfig centres it and fits it inside the view
 * with its aspect ratio kept, and makes each tap flip between fitted and unscaled centred display.
 * setScreen_W and setScreen_H cap the view's size.
 */
package norrira.com.cn.hopsca.imagescan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 查看大图：图片等比缩放到屏幕可用的宽高内居中显示，点一下在原图大小和适应屏幕之间切换
 */
public class AutoImage extends ImageView {

	public AutoImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageConfig() {
		setScaleType(ScaleType.FIT_CENTER);
		setAdjustViewBounds(true);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScaleType(getScaleType() == ScaleType.FIT_CENTER ? ScaleType.CENTER : ScaleType.FIT_CENTER);
			}
		});
	}

	/**
	 * 所在页面由页面自己的返回键关闭，这里不需要持有
	 */
	public void setmActivity(Activity activity) {
	}

	public void setScreen_W(int w) {
		setMaxWidth(w);
	}

	public void setScreen_H(int h) {
		setMaxHeight(h);
	}
}
