/*
 * Drives the personal centre under Robolectric, reached through the home screen's tab bar and
 * answered by the stub server from StubServerTest. The first test leaves the prefs empty, so the
 * screen asks for a login for a result, and a cancelled result must close it. The second test
 * seeds user 1's login prefs and waits for the mall session before opening the screen. It then
 * checks the account text, the menu entry that needs the user's info, the avatar and the two
 * badges. Finally it checks that every menu entry starts its own screen. Badge values are read
 * from the stub server's db rather than written in, so they follow the seeded data.
 */
package norrira.com.cn.hopsca.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.CollectActivity;
import norrira.com.cn.hopsca.activity.grzx.FxzhActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxAddressActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxChangeXqActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxInfoActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxRechargeActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxSetActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxYhqActivity;
import norrira.com.cn.hopsca.activity.grzx.HelpActivity;
import norrira.com.cn.hopsca.activity.grzx.SbRecodeActivity;
import norrira.com.cn.hopsca.activity.mall.MallOrderListActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcClglActivity;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The personal centre (个人中心), reached by the tab bar from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class GrzxTest extends HomeTestBase {

	@Test
	public void withoutALoginItAsksForOneAndClosesWhenNoneIsMade() throws Exception {
		// noPrefs has cleared the prefs, so home() does not wait for an auto-login, and the screen
		// is built from the intent that the tab click recorded.
		GrzxActivity grzx = start(open(home(), R.id.ll_dh_grzx, GrzxActivity.class));
		// The login screen is started for a result, so the test answers it by hand with
		// RESULT_CANCELED instead of running a login.
		Intent login = shadowOf(grzx).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(grzx).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertTrue(grzx.isFinishing());
	}

	@Test
	public void theAccountTheBadgesAndEachMenuEntry() throws Exception {
		loggedIn();
		MainActivity home = home();
		// launch() put an empty MallSessionResult in place, so this waits until the session
		// request has set a sid before the personal centre is opened.
		waitFor(() -> FlowConsts.sessionsult.getSid() != null);
		GrzxActivity grzx = start(open(home, R.id.ll_dh_grzx, GrzxActivity.class));
		assertEquals("13800000001", text(grzx, R.id.tv_zh));
		// the entries that need the user's info open once zhxq_getuserinfo has answered
		waitFor(() -> {
			// Clicks sent before the user info has arrived start nothing, so the click is repeated
			// inside waitFor until a started activity has been recorded.
			grzx.findViewById(R.id.ll_wdcl).performClick();
			return shadowOf(grzx).peekNextStartedActivity() != null;
		});
		next(grzx, ZntcClglActivity.class);
		// The stub server logs each call, and the first user-info call must carry the uid written
		// to the prefs by loggedIn().
		assertEquals("1", server.db.calls("zhxq_get_userinfo").get(0).p("uid"));
		waitFor(() -> ((ImageView) grzx.findViewById(R.id.iv_tx)).getDrawable() != null);

		// If, for example, two of user 1's notices have FlagRead N, the badge must read "2" and be
		// VISIBLE; with none, it reads "0" and is GONE.
		int unread = server.db.where("user_notices", "uid", "1", "FlagRead", "N").size();
		waitFor(() -> text(grzx, R.id.btn_notice_count).equals("" + unread));
		assertEquals(unread > 0 ? View.VISIBLE : View.GONE, grzx.findViewById(R.id.btn_notice_count).getVisibility());
		waitFor(() -> grzx.findViewById(R.id.btn_buy_count).getVisibility() == View.VISIBLE);
		assertEquals("" + server.db.where("mall_carts", "user_id", "1").size(), text(grzx, R.id.btn_buy_count));

		// Each pair is a clickable view id and the screen class its click must start; iv_tx, the
		// avatar, opens the info screen.
		Object[][] menu = { { R.id.ll_yhq, GrzxYhqActivity.class }, { R.id.ll_set, GrzxSetActivity.class }, { R.id.iv_tx, GrzxInfoActivity.class },
				{ R.id.ll_fxzh, FxzhActivity.class }, { R.id.ll_wdsc, CollectActivity.class },
				{ R.id.ll_wdsb, SbRecodeActivity.class }, { R.id.ll_changexq, GrzxChangeXqActivity.class }, { R.id.ll_mydz, GrzxAddressActivity.class },
				{ R.id.ll_mydd, MallOrderListActivity.class }, { R.id.ll_myqb, GrzxRechargeActivity.class }, { R.id.ll_help, HelpActivity.class } };
		for (Object[] entry : menu) {
			// open() clicks and then consumes the recorded intent, so each entry is checked
			// against its own start and not against an earlier one.
			open(grzx, (Integer) entry[0], (Class<?>) entry[1]);
		}
	}
}
