/*
 * Static helpers that work on a Context or on the system: dp-to-pixel conversion and screen size,
 * the external storage path and file creation, server time reformatting, app version lookup, a
 * night-hour test, and a push tag kept in the hoadmin preferences file through
 * SharepreferenceUtil.
 */
package norrira.com.cn.hopsca.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ContextUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 屏幕宽度（像素） */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度（像素） */
	public static int getHeith(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 创建文件（isFile为true）或目录，父目录不存在时一并创建
	 */
	public static File createFile(String path, boolean isFile) {
		File file = new File(path);
		try {
			if (isFile) {
				// createNewFile leaves an existing file untouched; an IOException is only printed,
				// and the File is returned either way.
				file.getParentFile().mkdirs();
				file.createNewFile();
			} else {
				file.mkdirs();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 服务器时间 yyyy-MM-dd HH:mm:ss 显示为 yyyy-MM-dd HH:mm
	 */
	public static String formateTime(String time) {
		if (time == null) {
			return "";
		}
		try {
			SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			// Seconds are dropped on output. Text that fails to parse comes back unchanged, and
			// null gives an empty string.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(in.parse(time));
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * {versionName, versionCode}
	 */
	public static String[] getAppVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return new String[] { pi.versionName, String.valueOf(pi.versionCode) };
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package yields two empty strings, so callers still receive a two-element
			// array.
			return new String[] { "", "" };
		}
	}

	/** 18点到6点为夜间 */
	public static boolean isNight() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 18 to 23 and 0 to 5 count as night; for example, 6 and 17 do not.
		return hour >= 18 || hour < 6;
	}

	/** 推送标签 */
	public static String getTag(Context context) {
		return SharepreferenceUtil.getDate(context, "push_tag", "hoadmin");
	}

	public static void saveTag(Context context, String tag) {
		SharepreferenceUtil.saveData(context, new String[][] { { "push_tag", tag } }, "hoadmin");
	}

	public static List<String> getTags(Context context) {
		List<String> tags = new ArrayList<String>();
		String tag = getTag(context);
		// getTag gives an empty string when nothing is stored, so the list is then empty;
		// otherwise it holds exactly one tag.
		if (!tag.equals("")) {
			tags.add(tag);
		}
		return tags;
	}
}
