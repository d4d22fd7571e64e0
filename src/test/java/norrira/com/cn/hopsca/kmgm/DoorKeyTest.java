/*
 * Tests the shake tab of KmgmActivity and the coupon screens, as user 1 of community 1 from
 * KmgmTestBase. open() sets Bluetooth, adds an accelerometer before setup, waits until the door
 * fragment in fl_addd has a view, and stores the screen and the fragment in the fields the tests
 * use. The tests cover a shake that opens a door, writes a log and draws a coupon packet, and the
 * tab reshown after the QR tab. They also cover a draw with no coupon left, and each failure
 * code's message and log. Further tests cover a community without keys, keys loading without a
 * uid, and the coupon list and detail, including a refused coupon.
 */
package norrira.com.cn.hopsca.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxYhqActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxYhqInfoActivity;
import norrira.com.cn.hopsca.activity.kmgm.KmgmActivity;

import com.eltavex.sdk.demo.OpenDoorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;

/** Shake or tap to open a door, on the 摇一摇 tab of KmgmActivity. */
@RunWith(RobolectricTestRunner.class)
public class DoorKeyTest extends KmgmTestBase {
	/**
	 * Set by open(), so every test that uses it calls open() first.
	 */
	private KmgmActivity kmgm;
	private OpenDoorFragment door;

	/** Opens the screen with Bluetooth on or off, and waits for the community's keys to arrive. */
	private void open(boolean bluetooth) {
		// Bluetooth is set before the screen is built, so the door fragment sees that state.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
		ActivityController<KmgmActivity> controller = Robolectric.buildActivity(KmgmActivity.class);
		// The sensor is added after the controller is built but before setup, which creates and
		// starts the screen.
		addAccelerometer();
		kmgm = controller.setup().get();
		// The fragment can be attached before its view exists, so the wait needs both.
		waitFor(() -> kmgm.getSupportFragmentManager().findFragmentById(R.id.fl_addd) != null
				&& kmgm.getSupportFragmentManager().findFragmentById(R.id.fl_addd).getView() != null);
		door = (OpenDoorFragment) kmgm.getSupportFragmentManager().findFragmentById(R.id.fl_addd);
	}

	@Test
	public void aShakeOpensTheDoorWithTheCommunitysKeyLogsItAndDrawsARedPacket() {
		open(true);
		// Keys are fetched with the community id gid 1 from the prefs.
		assertEquals("1", server.db.calls("zhxq_GetEltavexByGardenId").get(0).p("gid"));
		assertEquals(2, OpenDoorFragment.mdlist.size());

		// One shake leads to one user-log call and one coupon draw.
		shake();
		waitFor(() -> server.db.calls("zhxq_UpdateEltavexUserLog").size() == 1 && server.db.calls("zhxq_RandDiscount").size() == 1);
		assertEquals("开门成功，打开门的钥匙名为：南门", ShadowToast.getTextOfLatestToast());
		Request log = server.db.calls("zhxq_UpdateEltavexUserLog").get(0);
		assertEquals("1", log.p("EltavexId"));
		assertEquals("1", log.p("uid"));
		// Key 1, named 南门, opened the door, and one successful row with State Y is logged.
		assertEquals(1, server.db.where("kmgm_doorlog", "State", "Y").size());

		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_money) != null);
		Dialog packet = ShadowDialog.getLatestDialog();
		// The packet shows a 5 coupon of the mall-discount kind.
		assertEquals("5", text(packet, R.id.tx_money));
		assertEquals("商城满减券", text(packet, R.id.tx_tx1));
		// The friend button opens coupon 2's detail, and the self button opens the user's coupon
		// list.
		packet.findViewById(R.id.img_pengyou).performClick();
		Intent detail = next(kmgm, GrzxYhqInfoActivity.class);
		assertEquals("2", detail.getStringExtra("DiscountId"));
		packet.findViewById(R.id.img_ziji).performClick();
		next(kmgm, GrzxYhqActivity.class);
	}

	@Test
	public void afterTheQrTabTheShakeTabShowsTheDoorAgainAndAShakeOpensIt() throws Exception {
		open(true);
		click(kmgm, R.id.btn_er);
		click(kmgm, R.id.btn_yao);
		// Returning to the shake tab fetches the keys a second time.
		waitFor(() -> server.db.calls("zhxq_GetEltavexByGardenId").size() == 2);
		settle();
		// fl_addd holds a single child, so coming back does not stack a second door view.
		assertEquals(1, ((android.view.ViewGroup) kmgm.findViewById(R.id.fl_addd)).getChildCount());
		shake();
		waitFor(() -> server.db.calls("zhxq_UpdateEltavexUserLog").size() == 1);
	}

	@Test
	public void withEveryCouponWonTheDrawShowsNoRedPacket() {
		// Giving user 1 coupon 2 as well leaves the draw with nothing to hand out.
		server.db.insert("kmgm_userdiscount", null, new java.util.HashMap<String, String>(java.util.Map.of("uid", "1", "DiscountId", "2")));
		open(true);
		// openDoor is called directly instead of going through a shake.
		door.openDoor();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_no) != null);
		// The empty panel shows and the buttons for a won coupon are hidden.
		assertEquals(android.view.View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_no).getVisibility());
		assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok_but).getVisibility());
	}

	@Test
	public void eachFailureShowsItsMessageAndIsLogged() {
		open(false);
		// With Bluetooth off, tapping the door fails before any device is reached.
		door.getView().findViewById(R.id.gif1).performClick();
		waitFor(() -> server.db.calls("zhxq_UpdateEltavexLog").size() == 1);
		assertEquals("蓝牙禁用", ShadowToast.getTextOfLatestToast());
		Request log = server.db.calls("zhxq_UpdateEltavexLog").get(0);
		assertEquals("蓝牙禁用", log.p("Msg"));
		// The log names the account from remember_account.
		assertEquals("13800000001", log.p("Account"));

		// codes[i] pairs with messages[i]; each onError call shows its message and adds one log,
		// at index i + 1 because index 0 is the Bluetooth failure.
		int[] codes = { -2009, -2003, -2004, -2006, -2007, -2005, -2001 };
		String[] messages = { "没有可用的设备", "附近没有可用的门禁", "设备连接失败", "设备断开", "错误的设备解析响应失败", "错误设备打开失败", "开门失败，请重试" };
		for (int i = 0; i < codes.length; i++) {
			door.onError(1008, codes[i]);
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			final int logged = i + 2;
			waitFor(() -> server.db.calls("zhxq_UpdateEltavexLog").size() == logged);
			assertEquals(messages[i], server.db.calls("zhxq_UpdateEltavexLog").get(i + 1).p("Msg"));
		}
		door.onError(1008, 0);
		assertEquals(8, server.db.where("kmgm_doorlog", "State", "N").size());
	}

	@Test
	public void aCommunityWithoutKeysSaysSoAndAShakeOpensNothing() {
		// User 2 in community 3 has no shake keys.
		login("2", "3");
		open(true);
		assertEquals("你没有该小区的摇一摇钥匙!", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts proves that the shake shows the message again rather than leaving
		// the old one.
		ShadowToast.reset();
		shake();
		assertEquals("你没有该小区的摇一摇钥匙!", ShadowToast.getTextOfLatestToast());
		// Running the main looper's queue first means a queued draw would have run before the
		// check for no coupon call.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(server.db.calls("zhxq_RandDiscount").isEmpty());
	}

	@Test
	public void keysLoadForACommunityEvenWithoutAStoredUser() {
		// An empty uid with community 1 still loads keys, and opening still writes the user log.
		login("", "1");
		open(true);
		door.openDoor();
		waitFor(() -> server.db.calls("zhxq_UpdateEltavexUserLog").size() == 1);
	}

	@Test
	public void myCouponsListTheUsersCouponsAndOpenOnesDetail() {
		GrzxYhqActivity coupons = Robolectric.buildActivity(GrzxYhqActivity.class).setup().get();
		ListView rows = (ListView) coupons.findViewById(R.id.lv_yhq);
		waitFor(() -> rows.getAdapter() != null);
		// User 1 holds one coupon, and tapping it opens its detail with DiscountId 1.
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(rows).performItemClick(0);
		Intent open = shadowOf(coupons).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("DiscountId"));

		GrzxYhqInfoActivity detail = Robolectric.buildActivity(GrzxYhqInfoActivity.class, open).setup().get();
		ListView fields = (ListView) detail.findViewById(R.id.lv_yhq);
		waitFor(() -> fields.getAdapter() != null);
		// The detail lists its fields as adapter items, so their toString texts are gathered and
		// searched.
		List<?> shown = java.util.stream.IntStream.range(0, fields.getAdapter().getCount()).mapToObj(i -> fields.getAdapter().getItem(i).toString())
				.collect(java.util.stream.Collectors.toList());
		assertTrue(shown.toString().contains("物业费抵用券"));
		assertTrue(shown.toString().contains("YHQ0001"));
	}

	@Test
	public void aCouponThatIsNotTheUsersIsRefused() {
		// Coupon 2 is not user 1's, so the detail only shows 没有这张优惠券.
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GrzxYhqInfoActivity.class).putExtra("DiscountId", "2");
		Robolectric.buildActivity(GrzxYhqInfoActivity.class, open).setup();
		waitForToast("没有这张优惠券");
	}
}
