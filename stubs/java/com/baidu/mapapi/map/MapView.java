/*
 * Stand-in for the Baidu Map SDK's MapView, a map renderer that is not rebuilt here: a plain view
 * of one colour where the map would be drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFDDE8CC);
	}
}
