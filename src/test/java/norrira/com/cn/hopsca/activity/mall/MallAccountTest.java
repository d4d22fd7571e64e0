/*
 * Checks that the mall account follows the app login. A user without a mall account is registered
 * with a derived password and signed in before the cart loads. A logged-out user opening the cart
 * is asked to log in and is sent to the login screen.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall account follows the app account. */
@RunWith(RobolectricTestRunner.class)
public class MallAccountTest extends MallTestBase {

	@Test
	public void anAppUserWithoutAMallAccountIsRegisteredThenSignedIn() {
		login("2", "13800000002", "1", "3");
		MallBuyActivity cart = start(MallBuyActivity.class);
		// Both the session and the first cart call must exist, since the cart loads only after
		// sign-in.
		waitFor(() -> FlowConsts.sessionsult.getSid() != null && server.db.calls("/cart/list").size() == 1);
		assertEquals("13800000002", server.db.first("mall_users", "uid", "2").get("name"));
		String password = server.db.first("mall_users", "uid", "2").get("password");
		// At least 32 characters and free of the phone number, so the stored password is derived
		// rather than the raw number.
		assertTrue(password.length() >= 32 && !password.contains("13800000002"));
		assertEquals(2, server.db.calls("/user/synlogin").size());
		assertNotNull(server.db.first("mall_sessions", "sid", FlowConsts.sessionsult.getSid(), "uid", FlowConsts.sessionsult.getUid()));
		assertEquals("结算(0)", text(cart, R.id.tx_go));
	}

	@Test
	public void noAppAccountAsksToLogInAndYesOpensTheLoginScreen() {
		MallBuyActivity cart = start(MallBuyActivity.class);
		confirm("您还没有登录，是否现在登录");
		next(cart, LoginActivity.class);
	}
}
