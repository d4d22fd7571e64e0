/*
 * Tests the notice centre screen and its entry buttons as user 1. The `unread` helper reads the
 * unread badge counts directly from the stub server's zhxq_unread flow, so the test can compare
 * them before and after a notice is opened. Opening a notice shows its text in a dialog, greys its
 * row and lowers the public unread count.
 */
package norrira.com.cn.hopsca.rmht;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystAddActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystGdAddActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystYbInfoActivity;
import norrira.com.cn.hopsca.activity.tzzx.TzzxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TzzxActivityTest extends LoggedInTest {

	/** The home badge's count, as zhxq_unread answers it for user 1. */
	private static String unread(String kind) throws Exception {
		// Fetches the JSON straight from the stub server and takes the `kind` field of the first
		// object in its "info" array; try-with-resources closes the stream.
		try (Reader in = new InputStreamReader(new URL(server.base() + "hoadmin/zhxq_unread.flow?uid=1").openStream(), "UTF-8")) {
			return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("info").get(0).getAsJsonObject().get(kind).getAsString();
		}
	}

	@Test
	public void theUsersNoticesShowAndOpeningOneMarksItReadSoTheUnreadCountGoesDown() throws Exception {
		assertEquals("1", unread("pubnotice"));
		final TzzxActivity activity = Robolectric.buildActivity(TzzxActivity.class).setup().get();
		final ListView list = activity.findViewById(R.id.lv_notice);
		waitFor(() -> list.getCount() == 3);
		assertEquals("快递到了", text(row(list, 0), android.R.id.text1));
		assertEquals("停水通知", text(row(list, 1), android.R.id.text1));

		// Position and id 1 select the second notice, 停水通知, whose body the dialog shows.
		list.performItemClick(null, 1, 1);
		assertEquals("5月25日9:00-12:00二次供水设备检修，届时停水。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		final int read = activity.getResources().getColor(R.color.gray);
		// Marking the notice read goes through the server, so the wait polls until the row's text
		// turns the gray colour.
		waitFor(() -> ((TextView) row(list, 1).findViewById(android.R.id.text1)).getCurrentTextColor() == read);
		assertEquals("0", unread("pubnotice"));
		// Only the public count drops from 1 to 0; the private notice count stays at 1.
		assertEquals("1", unread("prinotice"));
	}

	@Test
	public void itsEntriesOpenTheTopicAndEventScreens() {
		TzzxActivity activity = Robolectric.buildActivity(TzzxActivity.class).setup().get();
		// The two arrays are parallel: clicking `entries[i]` must start `screens[i]`, which `next`
		// checks.
		int[] entries = { R.id.tv_rdyst, R.id.tv_hdzjl, R.id.tv_rdyst_add, R.id.tv_rdyst_gd_add, R.id.tv_rdyst_yb_info };
		Class<?>[] screens = { LlqzRdystActivity.class, LlqzHdzjlActivity.class, LlqzRdystAddActivity.class,
				LlqzRdystGdAddActivity.class, LlqzRdystYbInfoActivity.class };
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			next(activity, screens[i]);
		}
	}
}
