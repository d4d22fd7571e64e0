/*
 * A CheckBox whose setCheck is just another name for setChecked.
 */
package norrira.com.cn.hopsca.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 滑动开关
 */
public class SlipButton extends CheckBox {

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCheck(boolean isChecked) {
		setChecked(isChecked);
	}
}
