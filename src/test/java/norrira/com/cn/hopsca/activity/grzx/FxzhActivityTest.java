package norrira.com.cn.hopsca.activity.grzx;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import norrira.com.cn.hopsca.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FxzhActivityTest extends GrzxTest {

	/**
	 * Only builds the screen. Its rows load asynchronously, so each caller waits on the adapter
	 * count.
	 */
	private static ListView open() {
		FxzhActivity fxzh = Robolectric.buildActivity(FxzhActivity.class).setup().get();
		return (ListView) fxzh.findViewById(R.id.listview);
	}

	@Test
	public void listsTheHousesAccountsDeletesAndVerifiesThem() {
		logIn();
		final ListView list = open();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("孙七", text(row(list, 0), R.id.tv_name));
		assertEquals("13800000006", text(row(list, 1), R.id.tv_phone));
		assertEquals("未认证", text(row(list, 1), R.id.tv_type));

		row(list, 1).findViewById(R.id.tv_check).performClick();
		// The confirmation comes first and the type picker only after it. Child 1 of the picker is
		// 租客.
		confirm();
		LinearLayout types = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lin_add);
		assertEquals("租客", text(types.getChildAt(1), R.id.tx_1));
		types.getChildAt(1).performClick();
		waitFor(() -> "租客".equals(text(row(list, 1), R.id.tv_type)));
		Map<String, String> verified = server.db.first("user_communities", "uid", "6");
		assertEquals("Y", verified.get("FlagCheck"));
		// The verify request must carry the logged-in user as AdminId.
		assertEquals("1", server.db.calls("zhxq_frz").get(0).p("AdminId"));

		row(list, 0).findViewById(R.id.tv_delete).performClick();
		confirm();
		waitFor(() -> list.getAdapter().getCount() == 1);
		// Deleting an account empties its hid rather than removing its row.
		assertEquals("", server.db.first("user_communities", "uid", "5").get("hid"));
		assertEquals("周八", text(row(list, 0), R.id.tv_name));
	}

	@Test
	public void aHouseWithoutOtherAccountsShowsTheHint() {
		// User 9 in house 9 has no other accounts, so the hint shows in place of the list.
		logIn("uid", "9", "hid", "9");
		ListView list = open();
		final View hint = ((View) list.getParent()).findViewById(R.id.tv_fxzh_hint);
		waitFor(() -> hint.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void aFailedLoadDoesNotStopTheNextOne() throws Exception {
		logIn();
		int port = server.port();
		// Stopping the server makes the first load fail. The toast is the sign that the failure
		// has been handled.
		server.stop();
		final ListView list;
		try {
			list = open();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			// The server restarts on the same port in finally, so the screen's requests reach it
			// again even if the wait throws.
			server.start(port);
		}
		FxzhActivity fxzh = (FxzhActivity) list.getContext();
		// Drives the dialog callback directly with a telephone number. After the reload the list
		// holds only 周八, as it does after the delete in the first test.
		fxzh.telephone = "13800000005";
		fxzh.onClick(1);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("周八", text(row(list, 0), R.id.tv_name));
	}
}
