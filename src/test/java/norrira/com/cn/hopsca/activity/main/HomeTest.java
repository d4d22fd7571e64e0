/*
 * Starts the home screen in several account states and checks what it loads from the test server
 * and where its controls lead. The logged-out case expects the date, the weather of the user's
 * city and a title that opens login. Logged-in cases cover the mall session, ads, goods, notice
 * and cart badges, the grid of areas, the community-change broadcast and shake-to-open-door across
 * screens. User 4 has no community, so those cases expect prompts to join one instead of door keys
 * or push tags.
 */
package norrira.com.cn.hopsca.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.CxzsActivity;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.kmgm.KmgmActivity;
import norrira.com.cn.hopsca.activity.mall.MallActivity;
import norrira.com.cn.hopsca.activity.mall.MallInfoActivity;
import norrira.com.cn.hopsca.activity.shjf.Shjf3Activity;
import norrira.com.cn.hopsca.activity.tzzx.TzzxActivity;
import norrira.com.cn.hopsca.activity.wybx.WxsbActivity;
import norrira.com.cn.hopsca.activity.zbfw.Zbfw2Activity;
import norrira.com.cn.hopsca.activity.zntc.TccListActivity;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.MD5;
import norrira.com.cn.hopsca.login.SelectAddressActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The home screen, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HomeTestBase {

	@Test
	public void theStartShowsTheDateTheWeatherOfTheUsersCityAndATitleThatLogsIn() {
		MainActivity home = home();
		waitFor(() -> text(home, R.id.tv_city).length() > 0);

		assertEquals("未登录", title(home));
		Calendar now = Calendar.getInstance();
		String[] weeks = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
		// array; on a Monday it is 2, which gives 星期一.
		assertEquals(weeks[now.get(Calendar.DAY_OF_WEEK) - 1], text(home, R.id.tv_week));
		assertEquals(new SimpleDateFormat("MM/dd").format(new Date()), text(home, R.id.tv_date));
		assertEquals("长沙", text(home, R.id.tv_city));
		assertEquals("26℃", text(home, R.id.tv_sswd));
		assertEquals("28 ~ 20℃", text(home, R.id.tv_wd));
		assertEquals("多云转小雨", text(home, R.id.tv_kq));
		// The expected icon depends on the hour the test runs, following the same night check the
		// screen uses.
		int icon = ContextUtil.isNight() ? R.drawable.wether_ico34 : R.drawable.wether_ico01;
		assertEquals(icon, shadowOf(((ImageView) home.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());

		open(home, R.id.frame_title_text, LoginActivity.class);
	}

	@Test
	public void theWeatherIsThatOfTheCityWhereTheUserIs() {
		try {
			System.setProperty("hopsca.city", "北京市");
			MainActivity beijing = home();
			waitFor(() -> text(beijing, R.id.tv_city).length() > 0);
			assertEquals("晴", text(beijing, R.id.tv_kq));
			assertEquals("29℃", text(beijing, R.id.tv_sswd));

			System.setProperty("hopsca.city", "拉萨市");
			// A city the weather service does not know leaves the condition text empty; waiting
			// for the second weather call and idling the main looper lets its answer be handled
			// first.
			MainActivity unknown = home();
			waitFor(() -> server.db.calls("/telematics/v3/weather").size() == 2);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals("", text(unknown, R.id.tv_kq));
		} finally {
			// Cleared in finally so a failed assertion cannot leak the city into later cases.
			System.clearProperty("hopsca.city");
		}
	}

	@Test
	public void theTitleNamesTheCommunityOrLeadsToJoiningOne() {
		// Logged in with empty community fields, so the title asks to pick one, and the pick
		// screen gets the city and area names.
		loggedIn("4", "13800000004", "", "");
		MainActivity none = home();
		assertEquals("未选小区", title(none));
		Intent join = open(none, R.id.frame_title_text, SelectXqActivity.class);
		assertEquals("长沙市", join.getStringExtra("cname"));
		assertEquals("天心区", join.getStringExtra("aname"));

		loggedIn();
		MainActivity home = home();
		assertEquals("青园小区", title(home));
		home.findViewById(R.id.frame_title_text).performClick();
		// With a community chosen, clicking the title starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void theRememberedAccountLogsInAndBringsTheMallAccountGoodsAdsAndBadges() throws Exception {
		loggedIn();
		ActivityController<MainActivity> controller = launch();
		MainActivity home = controller.get();
		// The mall session id appears only after the remembered login has gone through, so the
		// later server checks wait on it.
		waitFor(() -> FlowConsts.sessionsult.getSid() != null);
		// The remembered password goes out as its MD5 hash, not as typed.
		assertEquals(MD5.MD5Encode("123456"), server.db.calls("zhxq_login").get(0).p("passwd"));
		assertEquals("1", server.db.first("mall_sessions", "sid", FlowConsts.sessionsult.getSid()).get("uid"));

		LinearLayout dots = (LinearLayout) home.findViewById(R.id.ll_dot);
		// Two dots for two ads; the first ad's title must show before its image is clicked.
		waitFor(() -> dots.getChildCount() == 2 && text(home, R.id.tv_ad_title).equals("青园小区夏季纳凉晚会"));
		((ViewGroup) home.findViewById(R.id.jazzy_viewpager)).getChildAt(0).findViewById(R.id.img).performClick();
		assertEquals(server.base() + "pages/ad/qingyuan.html", next(home, MyWebViewActivity.class).getStringExtra("url"));

		LinearLayout goods = (LinearLayout) home.findViewById(R.id.ll_sp);
		waitFor(() -> goods.getChildCount() == 1);
		assertEquals("5", open(goods.getChildAt(0), R.id.ll_mian_horizontal1, MallInfoActivity.class, home).getStringExtra("id"));

		// The expected badge comes from the same unread rows the server answers from, and the
		// badge is hidden when that count is zero.
		int unread = server.db.where("user_notices", "uid", "1", "FlagRead", "N").size();
		waitFor(() -> text(home, R.id.btn_notice_count1).equals("" + unread));
		assertEquals(unread > 0 ? View.VISIBLE : View.GONE, home.findViewById(R.id.btn_notice_count1).getVisibility());

		// The cart badge is refreshed on resume, so a pause and resume brings it up.
		controller.pause().resume();
		waitFor(() -> home.findViewById(R.id.btn_buy_count).getVisibility() == View.VISIBLE);
		assertEquals("" + server.db.where("mall_carts", "user_id", "1").size(), text(home, R.id.btn_buy_count));
	}

	/**
	 * Clicks a view inside a row rather than one found from the activity, then returns the intent
	 * the home screen started.
	 */
	private static Intent open(View row, int id, Class<?> cls, MainActivity home) {
		row.findViewById(id).performClick();
		return next(home, cls);
	}

	@Test
	public void aNewMallUserIsRegisteredAndAHouselessMemberIsAskedForTheHouse() {
		loggedIn("3", "13800000003", "1", "青园小区");
		MainActivity home = home();
		// User 3 has a community but no mall account, so the home screen registers one named after
		// the phone number, with a password that does not contain it, then sends the user to pick
		// a house in that community.
		waitFor(() -> server.db.first("mall_users", "uid", "3") != null);
		assertEquals("13800000003", server.db.first("mall_users", "uid", "3").get("name"));
		assertFalse(server.db.first("mall_users", "uid", "3").get("password").contains("13800000003"));
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals("青园小区", next(home, SelectAddressActivity.class).getStringExtra("gname"));
	}

	@Test
	public void theMallsLoginSheetLogsInInsteadOfLeavingTheApp() throws Exception {
		MainActivity home = home();
		// Asking for the mall login with an empty argument shows the login prompt; confirming must
		// start the login screen and keep home open.
		home.getlogin("");
		waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		confirm("您还没有登录，是否现在登录");
		next(home, LoginActivity.class);
		assertFalse(home.isFinishing());
	}

	@Test
	public void withoutACommunityNoDoorKeysAreAskedForNorPushTagsSet() {
		loggedIn("4", "13800000004", "", "");
		home();
		// Waiting for the ad call gives the home screen time to ask for door keys, so the empty
		// call list is meaningful.
		waitFor(() -> server.db.calls("zhxq_getad").size() == 1);
		assertTrue(server.db.calls("zhxq_GetEltavexByGardenId").isEmpty());
		assertEquals("", pref("push_tag"));

		loggedIn();
		home();
		waitFor(() -> server.db.calls("zhxq_GetEltavexByGardenId").size() == 1);
		// With the default account, the push tag holds its phone number.
		assertEquals("13800000001", pref("push_tag"));
	}

	@Test
	public void theGridOpensEachAreaAndTheShareText() {
		loggedIn();
		MainActivity home = home();
		// Each tile's view id is paired with the screen it must open; open clicks it and checks
		// the next started activity.
		Object[][] grid = { { R.id.iv_wytz, TzzxActivity.class }, { R.id.iv_wybx, WxsbActivity.class }, { R.id.iv_shjf, Shjf3Activity.class },
				{ R.id.iv_zntc, TccListActivity.class }, { R.id.iv_zbfw, Zbfw2Activity.class }, { R.id.iv_wsgw, MallActivity.class },
				{ R.id.iv_csjt, CxzsActivity.class }, { R.id.iv_kmgm, KmgmActivity.class } };
		for (Object[] tile : grid) {
			open(home, (Integer) tile[0], (Class<?>) tile[1]);
		}
		assertTrue(open(home, R.id.ll_right_operation, ShareUrlActivity.class).getStringExtra("shareContent").startsWith("加入"));
	}

	@Test
	public void theNoticesAskToLogInOrToJoinACommunityFirst() {
		MainActivity out = home();
		out.findViewById(R.id.iv_wytz).performClick();
		confirm("您还没有登录，是否现在登录");
		next(out, LoginActivity.class);

		loggedIn("4", "13800000004", "", "");
		MainActivity none = home();
		none.findViewById(R.id.iv_wytz).performClick();
		confirm("您现在还没有加入您所在的小区，是否现在加入");
		assertEquals("长沙市", next(none, SelectXqActivity.class).getStringExtra("cname"));
	}

	@Test
	public void aCommunityChangeRefreshesTheHomeScreen() {
		loggedIn();
		MainActivity home = home();
		waitFor(() -> text(home, R.id.tv_ad_title).equals("青园小区夏季纳凉晚会"));
		// The prefs are changed first so that the reload set off by the broadcast reads the new
		// community.
		prefs().edit().putString("gid", "2").putString("xq_name", "水云间小区").commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("norrira.com.cn.hopsca.activity.changexq.action"));
		waitFor(() -> text(home, R.id.tv_ad_title).equals("水云间小区业主大会通知"));
		assertEquals("水云间小区", title(home));
	}

	@Test
	public void oneShakeOpensTheDoorOnceOnTheHomeScreenOnTheTabBarsDoorScreenAndBackHome() throws Exception {
		// Bluetooth on, an accelerometer and playable media are set up so a shake can reach the
		// door call.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		addAccelerometer();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		loggedIn();
		ActivityController<MainActivity> controller = launch();
		MainActivity home = controller.get();
		waitFor(() -> doorShown(home, R.id.fl_ad1));
		shake();
		waitFor(() -> server.db.calls("zhxq_UpdateEltavexUserLog").size() == 1);
		assertEquals("开门成功，打开门的钥匙名为：南门", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.db.calls("zhxq_UpdateEltavexUserLog").get(0).p("uid"));

		Intent toDoor = open(home, R.id.ll_dh_kmgm, KmgmActivity.class);
		// Home is paused and stopped so only the door screen reacts to the next shake; the counts
		// then reach two, not three.
		controller.pause().stop();
		ActivityController<KmgmActivity> door = Robolectric.buildActivity(KmgmActivity.class, toDoor).setup();
		waitFor(() -> doorShown(door.get(), R.id.fl_addd));
		shake();
		settle();
		assertEquals(2, server.db.calls("zhxq_UpdateEltavexUserLog").size());
		assertEquals(2, server.db.calls("zhxq_RandDiscount").size());

		door.pause().stop().destroy();
		controller.restart().resume();
		// Returning from the door screen with RESULT_CANCELED makes home fetch the keys again, the
		// third such call, before a shake works there again.
		shadowOf(home).receiveResult(open(home, R.id.iv_kmgm, KmgmActivity.class), Activity.RESULT_CANCELED, null);
		waitFor(() -> server.db.calls("zhxq_GetEltavexByGardenId").size() == 3);
		settle();
		assertTrue(doorShown(home, R.id.fl_ad1));
		shake();
		waitFor(() -> server.db.calls("zhxq_UpdateEltavexUserLog").size() == 3);
	}

	/**
	 * True once the given frame holds any child view, taken as the sign that the door content was
	 * added.
	 */
	private static boolean doorShown(Activity a, int frame) {
		return ((ViewGroup) a.findViewById(frame)).getChildCount() > 0;
	}
}
