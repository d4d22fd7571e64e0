/*
 * Reads and writes string values in a named private SharedPreferences file.
 */
package norrira.com.cn.hopsca.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SharepreferenceUtil {

	/**
	 * 读取，没有时返回""
	 */
	public static String getDate(Context context, String key, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * 保存 {{key, value}, ...}
	 */
	public static void saveData(Context context, String[][] data, String fileName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		// Each pair is key then value; all pairs are written together in one commit, which returns
		// only after the values are stored.
		for (String[] pair : data) {
			editor.putString(pair[0], pair[1]);
		}
		editor.commit();
	}
}
