/*
 * A Button subclass that adds no behaviour; its three standard constructors let it be created in
 * code or inflated from layouts.
 */
package norrira.com.cn.hopsca.widget.fbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 扁平按钮
 */
public class FButton extends Button {

	public FButton(Context context) {
		super(context);
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
