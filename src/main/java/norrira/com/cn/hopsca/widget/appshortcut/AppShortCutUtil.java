/*
 * Replaces the app's launcher shortcut by broadcasting an uninstall and then an install with the
 * same name and launch intent. The new icon is the app icon drawn at 48dp into a bitmap. When a
 * count is wanted, a red circle in the top-right corner holds that count.
 */
package norrira.com.cn.hopsca.widget.appshortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import norrira.com.cn.hopsca.activity.R;

/**
 * 桌面快捷方式：重建带未读数角标的图标
 */
public class AppShortCutUtil {

	/**
	 * showNum 为 true 且 num 不为 "0" 时在图标右上角画出数字，stroke 为 true 时角标带白边
	 */
	public static void addNumShortCut(Context context, Class<?> launchClass, boolean showNum, String num, boolean stroke) {
		Intent launch = new Intent(context, launchClass);
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		String name = context.getString(R.string.app_name);

		Intent remove = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		remove.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		remove.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		context.sendBroadcast(remove);

		Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// A duplicate value of false asks the launcher not to add a second shortcut with this
		// name.
		add.putExtra("duplicate", false);
		add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// A null num tells icon to skip the badge; num is null when showNum is false or num is
		// exactly "0".
		add.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon(context, showNum && !"0".equals(num) ? num : null, stroke));
		context.sendBroadcast(add);
	}

	private static Bitmap icon(Context context, String num, boolean stroke) {
		Drawable app = context.getApplicationInfo().loadIcon(context.getPackageManager());
		// 48dp converted to pixels; for example, 144 at density 3.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		app.setBounds(0, 0, size, size);
		app.draw(canvas);
		if (num != null) {
			// The badge radius is a fifth of the side, with its centre r+1 in from the top and
			// right edges; at 144 px, r is 28.8.
			float r = size / 5f;
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			if (stroke) {
				paint.setColor(Color.WHITE);
				canvas.drawCircle(size - r - 1, r + 1, r + 2, paint);
			}
			paint.setColor(Color.RED);
			canvas.drawCircle(size - r - 1, r + 1, r, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(r * 1.2f);
			paint.setTextAlign(Paint.Align.CENTER);
			// The baseline sits 0.4r below the circle's centre so that text sized at 1.2r appears
			// vertically centred.
			canvas.drawText(num, size - r - 1, r + 1 + r * 0.4f, paint);
		}
		return bitmap;
	}
}
