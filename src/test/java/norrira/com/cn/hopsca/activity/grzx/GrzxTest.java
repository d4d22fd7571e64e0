package norrira.com.cn.hopsca.activity.grzx;

import norrira.com.cn.hopsca.StubServerTest;

/** The personal centre's tests: the seeded user 1, logged in to community 1 and house 1. */
public abstract class GrzxTest extends StubServerTest {

	/** Writes the prefs that the login writes, then these keys and values. */
	protected static void logIn(String... keyValues) {
		putPrefs("uid", "1", "gid", "1", "hid", "1", "username", "zhangsan", "realname", "张三", "account", "13800000001",
				"remember_account", "13800000001", "xq_name", "青园小区");
		// Written after the defaults, so a key given here replaces its default. For example,
		// logIn("gid", "") drops the community.
		putPrefs(keyValues);
	}
}
