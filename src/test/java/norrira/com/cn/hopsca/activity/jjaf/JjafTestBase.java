package norrira.com.cn.hopsca.activity.jjaf;

import android.app.Application;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.bus.MonitorManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The seeded user, logged in as the login writes it, and no cameras left from an earlier test. */
public abstract class JjafTestBase extends StubServerTest {
	static final String UID = "1";
	static final String GID = "1";
	static final String ACCOUNT = "13800000001";

	protected Application app;

	@Before
	public void logIn() {
		app = RuntimeEnvironment.getApplication();
		// The manager is a single shared instance whose list outlives a test, so it is emptied
		// before each one.
		MonitorManager.getInstance().getVideoList().clear();
		// The arguments are key, value pairs.
		putPrefs("uid", UID, "gid", GID, "remember_account", ACCOUNT);
	}
}
