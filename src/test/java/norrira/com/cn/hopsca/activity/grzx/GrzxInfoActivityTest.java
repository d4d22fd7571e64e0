/*
 * Checks the profile screen's sex row from end to end. User 1 is seeded on the stub server and the
 * profile must show that value once it loads. Tapping the row starts the sex picker for a result,
 * with the user's id as an extra. Picking the other option writes the change to the server and
 * finishes the picker. The picker's result is then handed back to the profile, which must show the
 * new value.
 */
package norrira.com.cn.hopsca.activity.grzx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import norrira.com.cn.hopsca.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GrzxInfoActivityTest extends GrzxTest {

	@Test
	public void theSexIsChangedThroughItsScreenAndShownOnReturn() {
		logIn();
		// Seeded before the screen is built, so the value the screen loads on start is the one the
		// wait below expects.
		server.db.first("users", "uid", "1").put("sex", "男");
		final GrzxInfoActivity info = Robolectric.buildActivity(GrzxInfoActivity.class).setup().get();
		waitFor(() -> "男".equals(text(info, R.id.tv_sex)));
		assertEquals("zhangsan", text(info, R.id.tv_name));

		click(info, R.id.ll_sex);
		ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(XgxbActivity.class.getName(), opened.intent.getComponent().getClassName());
		// The picker gets the uid from the prefs that logIn wrote, so it knows whose record to
		// change.
		assertEquals("1", opened.intent.getStringExtra("uid"));
		XgxbActivity xgxb = Robolectric.buildActivity(XgxbActivity.class, opened.intent).setup().get();
		assertEquals(View.VISIBLE, xgxb.findViewById(R.id.iv_male).getVisibility());
		click(xgxb, R.id.ll_female);
		waitFor(xgxb::isFinishing);
		assertEquals("女", server.db.first("users", "uid", "1").get("sex"));

		// Robolectric does not pass a finished activity's result to its caller, so the code and
		// intent are handed over here. Without this the label would keep its old value.
		shadowOf(info).receiveResult(opened.intent, shadowOf(xgxb).getResultCode(), shadowOf(xgxb).getResultIntent());
		assertEquals("女", text(info, R.id.tv_sex));
	}
}
