/*
 * Tests SysParamsService, which the application starts at launch. The service loads the system
 * parameters from the stub server, stores them in the prefs and broadcasts interface_sys_action.
 * When the server is down, it shows a weak-network toast instead. Each test takes the queued start
 * intent and runs the service by hand.
 */
package norrira.com.cn.hopsca.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;

import norrira.com.cn.hopsca.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysParamsServiceTest extends StubServerTest {

	/** The service that the application started at its start, run. */
	private void runStartedService() {
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedService takes the intent the application queued at its start, so this
		// helper can run only once per test.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SysParamsService.class.getName(), started.getComponent().getClassName());
		// create() and then startCommand with flags 0 and startId 1 act out the system starting
		// the service.
		Robolectric.buildService(SysParamsService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void startStoresTheServersSystemParametersAndBroadcasts() {
		runStartedService();
		final SharedPreferences prefs = prefs();
		// The service fetches in the background, so the test waits until syskey is filled before
		// checking the other keys.
		waitFor(() -> !prefs.getString("syskey", "").isEmpty());

		Map<String, String> sys = server.db.first("sysinfo");
		assertEquals(sys.get("md5key"), prefs.getString("key", null));
		// The same md5key is stored under both "key" and "syskey".
		assertEquals(sys.get("md5key"), prefs.getString("syskey", null));
		assertEquals(sys.get("serviceurl"), prefs.getString("url", null));
		assertEquals(sys.get("version"), prefs.getString("version", null));
		assertEquals(sys.get("version2"), prefs.getString("version2", null));
		assertEquals(sys.get("downloadurl"), prefs.getString("downloadurl", null));
		assertEquals(sys.get("shareurl"), prefs.getString("shareurl", null));
		assertEquals(sys.get("minversion"), prefs.getString("minversion", null));
		// The server's versionmemo is stored under the pref name sjgonggao.
		assertEquals(sys.get("versionmemo"), prefs.getString("sjgonggao", null));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "interface_sys_action".equals(i.getAction())));
	}

	@Test
	public void unreachableServerSaysTheNetworkIsWeak() throws Exception {
		int port = server.port();
		// The server is stopped so the request fails. The finally block restarts it on the same
		// port so that later tests can reach it.
		server.stop();
		try {
			runStartedService();
			waitForToast("网络不给力");
			// The failed load leaves syskey empty.
			assertEquals("", pref("syskey"));
		} finally {
			server.start(port);
		}
	}
}
