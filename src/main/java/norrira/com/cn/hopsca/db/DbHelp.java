/*
 * Hands out a FinalDb for the given context by calling FinalDb.create on each request.
 */
package norrira.com.cn.hopsca.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

/**
 * 本地数据库（保存摄像机的名称和密码）
 */
public class DbHelp {

	public static FinalDb getInstance(Context context) {
		return FinalDb.create(context);
	}
}
