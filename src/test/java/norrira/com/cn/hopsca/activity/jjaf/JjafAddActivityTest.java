/*
 * Tests adding a camera. open builds the add screen and picks the device type in the dialog it
 * shows on start. type fills the cuid, name and password and taps confirm. A type-1 camera is
 * checked locally, then looked up on the server and bound to the account; it is saved with its
 * password and connected. A type-0 camera is bound to the user by its serial. openCameras builds
 * my-cameras first, so the tests can see the new camera arrive in that list.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.bus.MonitorManager;
import norrira.com.cn.hopsca.db.DbHelp;
import norrira.com.cn.hopsca.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JjafAddActivityTest extends JjafTestBase {

	/** Opens the add screen and picks the device type in its dialog: 0 萤石, 1 其他. */
	private JjafAddActivity open(int type) {
		JjafAddActivity add = Robolectric.buildActivity(JjafAddActivity.class).setup().get();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lin_add)).getChildAt(type).performClick();
		return add;
	}

	/**
	 * Each call overwrites all three fields, so each case starts from exactly the values it
	 * passes.
	 */
	private static void type(Activity activity, String cuid, String name, String password) {
		((EditText) activity.findViewById(R.id.et_monitor_add_cuid)).setText(cuid);
		((EditText) activity.findViewById(R.id.et_monitor_add_name)).setText(name);
		((EditText) activity.findViewById(R.id.et_monitor_add_password)).setText(password);
		activity.findViewById(R.id.btn_monitor_add_confirm).performClick();
	}

	/** My cameras, loaded, with the list view's row count (the footer is one more). */
	private ListView openCameras() {
		JjafActivity jjaf = Robolectric.buildActivity(JjafActivity.class).setup().get();
		ListView list = jjaf.findViewById(R.id.listviewjtjk);
		// Two seeded cameras plus the footer give 3.
		waitFor(() -> list.getCount() == 3);
		return list;
	}

	@Test
	public void aP2pCameraIsBoundSavedWithItsPasswordAndListedAndConnected() {
		ListView cameras = openCameras();
		JjafAddActivity add = open(1);
		type(add, "HS0003", "书房", "654321");
		// The add screen finishes only after the server accepts the binding.
		waitFor(add::isFinishing);

		assertEquals("摄像机添加成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("书房", server.db.first("jjaf_camera", "account", ACCOUNT, "cuid", "HS0003").get("name"));
		// A count of 4 means the new camera joined the list at position 2, ahead of the footer.
		waitFor(() -> cameras.getCount() == 4);
		Monitor added = (Monitor) cameras.getItemAtPosition(2);
		assertEquals("654321", added.getPassword());
		// The state turns to Y once the camera connects after the list update, so it is awaited.
		waitFor(() -> "Y".equals(added.getState()));
		// The third saved monitor carries the uid the server assigned to HS0003.
		assertEquals("TUTK0000000000000003", DbHelp.getInstance(app).findAll(Monitor.class).get(2).getUid());
	}

	@Test
	public void anEzvizCameraIsBoundToTheUserAndListed() {
		ListView cameras = openCameras();
		JjafAddActivity add = open(0);
		// Name and password are left empty because this type needs only the code. YS7512345678 is
		// stored under the serial 512345678, so the first three characters are not part of it.
		type(add, "YS7512345678", "", "");
		waitFor(add::isFinishing);

		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(UID, server.db.first("jjaf_ezviz", "deviceSerial", "512345678").get("uid"));
		waitFor(() -> cameras.getCount() == 4);
		assertEquals("512345678", ((Monitor) cameras.getItemAtPosition(2)).getCuid());
	}

	@Test
	public void theInputChecksStopAtTheFirstFaultAndSendNothing() {
		// A bound camera in the shared manager list gives the duplicate check something to match.
		Monitor bound = new Monitor();
		bound.setCuid("HS0001");
		bound.setUid("TUTK0000000000000001");
		MonitorManager.getInstance().getVideoList().add(bound);
		JjafAddActivity add = open(1);

		// The checks run in a fixed order: empty cuid, duplicate, empty name, empty password. Each
		// call clears the previous fault, so each toast tests the next check.
		type(add, "", "书房", "654321");
		assertEquals("设备cuid不能为空", ShadowToast.getTextOfLatestToast());
		// Lower-case hs0001 still matches HS0001, so the duplicate check ignores case.
		type(add, "hs0001", "书房", "654321");
		assertEquals("该设备已添加！", ShadowToast.getTextOfLatestToast());
		type(add, "HS0003", "", "654321");
		assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
		type(add, "HS0003", "书房", "");
		assertEquals("设备密码不能为空", ShadowToast.getTextOfLatestToast());
		// None of the faulty inputs sent the uid lookup.
		assertTrue(server.db.calls("cell_monitor_getuid").isEmpty());
	}

	@Test
	public void anUnknownCuidShowsTheServersMessage() {
		JjafAddActivity add = open(1);
		type(add, "HS9999", "书房", "654321");
		waitForToast("设备不存在！");
		assertTrue(!add.isFinishing());
		// The server's error stops the flow before the binding call, and the screen stays open
		// with the message.
		assertTrue(server.db.calls("cell_monitor_deviceset").isEmpty());
	}

	@Test
	public void theScannedCodeFillsTheCuid() {
		JjafAddActivity add = open(1);
		add.findViewById(R.id.btn_monitor_add_scan).performClick();
		Intent scan = next(add, CaptureActivity.class);
		assertEquals("addvideo", scan.getStringExtra("tag"));

		// The scanner's result is handed back by hand, with the code in value, the extra the
		// scanner fills.
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("value", "HS0003"));
		assertEquals("HS0003", ((EditText) add.findViewById(R.id.et_monitor_add_cuid)).getText().toString());
	}
}
