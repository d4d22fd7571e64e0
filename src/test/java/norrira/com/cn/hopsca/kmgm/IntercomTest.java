/*
 * Exercises the intercom screens against the intercom platform's library and the test server: the
 * device list, the video call, device settings and authorised accounts. device builds a device
 * info with a given id, name and online flag. intercomLoggedIn logs an account in and stores it on
 * the application as the list screens would, so other screens can start with a user already set.
 * NoAccountEvents gives each account callback an empty body returning 0, so a case overrides only
 * what it needs.
 */
package norrira.com.cn.hopsca.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import norrira.com.cn.hopsca.activity.DemoApplication;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.dd.AuthorizedAccount;
import norrira.com.cn.hopsca.activity.dd.ListActivity;
import norrira.com.cn.hopsca.activity.dd.SettingDevice;
import norrira.com.cn.hopsca.activity.dd.VideoViewActivity;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntercomTest extends KmgmTestBase {

	private static DeviceInfo device(int id, String name, boolean online) {
		// The serial is "DD" plus the id; the remaining arguments are the same for every device.
		return new DeviceInfo(new InfoDevice(id, 0, 0, online, name, "DD" + id, "123456".getBytes(), "", 0, 0, (short) 0, (short) 0, 8388608));
	}

	/** The intercom platform's account, logged in, as the list screens leave it. */
	private static void intercomLoggedIn() {
		final DongdongAccount account = new DongdongAccount(null);
		account.registerDongAccountCallbackListener(new NoAccountEvents() {
			@Override
			public int OnAuthenticate(InfoUser info) {
				// Storing the user and account on the application is what the waitFor below
				// watches for.
				DemoApplication.userInfo = info;
				DemoApplication.mUser = account;
				return 0;
			}
		});
		account.login("13800000001", "123456", "cid");
		waitFor(() -> DemoApplication.mUser != null);
	}

	@Test
	public void listLogsInShowsTheCommunitysIntercomsAndPlaysTheFirstOnlineOne() {
		ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
		// The list starts the video screen by itself once its devices load, so the case waits for
		// that start.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);

		next(list, VideoViewActivity.class);
		assertNotNull(DemoApplication.mUser);
		assertEquals("1", server.db.calls("zhxq_GetDongdongByGardenId").get(0).p("gid"));
		ListView rows = (ListView) list.findViewById(R.id.biglistview);
		assertEquals(2, rows.getAdapter().getCount());
		// Row 1 is the second device; the application's cached camera is the first online one,
		// which the list played.
		assertEquals("1栋门铃", ((DeviceInfo) rows.getAdapter().getItem(1)).DeviceName);
		assertEquals("南门门铃", ((DemoApplication) list.getApplication()).getCamera().DeviceName);
	}

	@Test
	public void listLoadsWhenTheIntercomAccountIsAlreadyLoggedIn() {
		// With an account already on the application, the list still fills with the two devices.
		intercomLoggedIn();
		ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
		waitFor(() -> ((ListView) list.findViewById(R.id.biglistview)).getAdapter().getCount() == 2);
	}

	@Test
	public void videoPlaysListensTalksUnlocksAndHangsUp() {
		intercomLoggedIn();
		((DemoApplication) RuntimeEnvironment.getApplication()).cacheCamera(device(1001, "南门门铃", true));
		VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
		View talk = video.findViewById(R.id.spk), listen = video.findViewById(R.id.audio);
		assertEquals(R.drawable.zhxq_dd_sp, shadowOf(video.findViewById(R.id.myvideo).getBackground()).getCreatedFromResId());

		talk.performClick();
		// Talking needs listening on first; this first click only shows a toast.
		assertEquals("请先打开语音按钮！", ShadowToast.getTextOfLatestToast());
		listen.performClick();
		talk.performClick();
		assertEquals(R.drawable.zhxq_dd_yy, shadowOf(listen.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.zhxq_dd_dj, shadowOf(talk.getBackground()).getCreatedFromResId());
		video.findViewById(R.id.mylock).performClick();

		video.findViewById(R.id.stop).performClick();
		// Hanging up finishes the screen and resets the talk button to its disabled image.
		assertTrue(video.isFinishing());
		assertEquals(R.drawable.zhxq_dd_dj_disabel, shadowOf(talk.getBackground()).getCreatedFromResId());
	}

	@Test
	public void leavingTheVideoStopsItAndReturningPlaysItAgain() {
		intercomLoggedIn();
		((DemoApplication) RuntimeEnvironment.getApplication()).cacheCamera(device(1001, "南门门铃", true));
		ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class).setup();
		VideoViewActivity video = controller.get();
		View talk = video.findViewById(R.id.spk), listen = video.findViewById(R.id.audio);
		listen.performClick();
		talk.performClick();

		// Pausing turns off listening and talking, as both disabled images show; on resume the
		// video background returns and listening can be turned on again.
		controller.pause().resume();
		assertEquals(R.drawable.zhxq_dd_yy_disabel, shadowOf(listen.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.zhxq_dd_dj_disabel, shadowOf(talk.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.zhxq_dd_sp, shadowOf(video.findViewById(R.id.myvideo).getBackground()).getCreatedFromResId());
		listen.performClick();
		assertEquals(R.drawable.zhxq_dd_yy, shadowOf(listen.getBackground()).getCreatedFromResId());
	}

	/**
	 * Logs in and opens settings for one online device passed as an extra.
	 */
	private SettingDevice settings() {
		intercomLoggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingDevice.class).putExtra("deviceObject", device(1001, "南门门铃", true));
		return Robolectric.buildActivity(SettingDevice.class, intent).setup().get();
	}

	@Test
	public void settingsRenameAndDeleteTheDevice() {
		SettingDevice settings = settings();
		assertEquals("南门门铃", ((TextView) settings.findViewById(R.id.title)).getText().toString());
		((EditText) settings.findViewById(R.id.deviceName)).setText("南门");
		settings.findViewById(R.id.buttonOk).performClick();
		waitForToast("操作成功");

		// The toast record is reset so the second wait cannot be met by the rename's toast.
		ShadowToast.reset();
		settings.findViewById(R.id.deleteDevice).performClick();
		confirm();
		waitForToast("操作成功");
	}

	@Test
	public void doorbellRingingWhileInSettingsNamesTheRingingDevice() {
		SettingDevice settings = settings();
		ArrayList<DeviceInfo> ringing = new ArrayList<DeviceInfo>();
		ringing.add(device(1002, "1栋门铃", true));
		// OnCall is invoked directly, as the platform would on a ring; the dialog must name the
		// ringing device.
		settings.OnCall(ringing);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1栋门铃"));
	}

	@Test
	public void authorisedAccountsAreListedAddedAndRemoved() {
		SettingDevice settings = settings();
		settings.findViewById(R.id.authorizedAccount).performClick();
		Intent open = next(settings, AuthorizedAccount.class);
		AuthorizedAccount accounts = Robolectric.buildActivity(AuthorizedAccount.class, open).setup().get();
		ListView rows = (ListView) accounts.findViewById(R.id.listview);
		EditText name = (EditText) accounts.findViewById(R.id.account);
		View add = accounts.findViewById(R.id.button);
		// Idling the main looper lets the posted account list and title appear before they are
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("南门门铃", ((TextView) accounts.findViewById(R.id.backName)).getText().toString());

		// An empty name is refused, the same name twice is refused, and each new name adds one
		// row.
		add.performClick();
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("13900000009");
		add.performClick();
		waitFor(() -> rows.getAdapter().getCount() == 1);
		add.performClick();
		assertEquals("该账号已授权", ShadowToast.getTextOfLatestToast());
		name.setText("13900000008");
		add.performClick();
		waitFor(() -> rows.getAdapter().getCount() == 2);

		// Clicking a row asks to remove that account; after confirming and the success toast, the
		// dialog is closed and one row is left.
		shadowOf(rows).performItemClick(0);
		confirm();
		waitForToast("操作成功");
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("13900000008", ((InfoUser) rows.getAdapter().getItem(0)).UserName);
		// A fresh screen built from the same intent still shows one row, so the removal was stored
		// and not only dropped from the adapter.
		AuthorizedAccount again = Robolectric.buildActivity(AuthorizedAccount.class, open).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
	}

	/** An account sink that hears nothing but what a test overrides. */
	private static class NoAccountEvents implements DongCallback.DongAccountCallback {
		public int OnNewListInfo() {
			return 0;
		}

		public int OnAuthenticate(InfoUser info) {
			return 0;
		}

		public int OnCall(ArrayList<DeviceInfo> list) {
			return 0;
		}

		public int OnAddDevice(int nErrCode, String DeviceSerialNO) {
			return 0;
		}

		public int OnDelDevice(int nErrCode) {
			return 0;
		}

		public int OnSetDeviceName(int nErrCode) {
			return 0;
		}

		public int OnGetDeviceUserInfo(ArrayList<InfoUser> list) {
			return 0;
		}

		public int OnAddDeviceUser(int nErrCode, int dwUserID) {
			return 0;
		}

		public int OnUserError(int nErrCode) {
			return 0;
		}

		public int OnConnect() {
			return 0;
		}
	}
}
