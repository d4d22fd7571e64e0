package norrira.com.cn.hopsca.kmgm;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.DemoApplication;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The seeded user 1 of community 1 is logged in; the intercom account is not; sounds can play. */
public abstract class KmgmTestBase extends StubServerTest {
	@Before
	public void logIn() {
		login("1", "1");
		// mUser is static and survives between tests. It is cleared so each test starts logged out
		// of the intercom.
		DemoApplication.mUser = null;
		// Every source reports a length of 100 ms, so sounds can play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	protected static void login(String uid, String gid) {
		putPrefs("uid", uid, "gid", gid, "remember_account", "13800000001");
	}
}
