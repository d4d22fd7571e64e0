package norrira.com.cn.hopsca.activity.jjaf;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.bus.MonitorManager;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The seeded user, logged in as the login writes it, and no cameras left from an earlier test. */
public abstract class JjafTestBase extends StubServerTest {
	static final String UID = "1";
	static final String GID = "1";
	static final String ACCOUNT = "13800000001";

	protected Application app;

	@Before
	public void logIn() {
		app = RuntimeEnvironment.getApplication();
		MonitorManager.getInstance().getVideoList().clear();
		SharepreferenceUtil.saveData(app, new String[][] { { "uid", UID }, { "gid", GID }, { "remember_account", ACCOUNT } }, "hoadmin");
	}

	/** Presses 确定 on the latest AlertDialog (its listener runs from the main looper). */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
