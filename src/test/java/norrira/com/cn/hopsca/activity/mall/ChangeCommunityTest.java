/*
 * Switches, deletes and adds communities bound to user 2. The list holds one row per community and
 * then an add entry, so four rows shrink to three after a deletion. broadcast() searches the
 * application's sent broadcasts for the change-community action.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxChangeXqActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change community. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCommunityTest extends MallTestBase {

	private static boolean broadcast() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "norrira.com.cn.hopsca.activity.changexq.action".equals(i.getAction()));
	}

	@Test
	public void myCommunitiesSwitchDeleteAndAdd() {
		login("2", "13800000002", "1", "3");
		GrzxChangeXqActivity xq = start(GrzxChangeXqActivity.class);
		ListView list = rows(xq, R.id.listview, 4);
		// Row 0 is the community already chosen, so picking it only shows a toast.
		list.performItemClick(null, 0, 0);
		waitForToast("您当前已在青园小区,无需切换！");

		// Switching to row 1 must rewrite the gid, hid and xq_name prefs and send the
		// change-community broadcast.
		list.performItemClick(null, 1, 1);
		waitForToast("已切换至水云间小区");
		assertEquals("2", prefs().getString("gid", ""));
		assertEquals("4", prefs().getString("hid", ""));
		assertEquals("水云间小区", prefs().getString("xq_name", ""));
		assertTrue(broadcast());

		// A long click asks for confirmation before deleting. After deletion the server row is
		// gone and the gid pref goes back to "1".
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		confirm("确定要删除您绑定的小区吗？");
		waitForToast("已删除麓谷小区1栋101");
		assertNull(server.db.first("user_communities", "uid", "2", "gid", "3"));
		rows(xq, R.id.listview, 3);
		waitFor(() -> "1".equals(prefs().getString("gid", "")));

		// With one community removed, position 2 is the add entry, which opens SelectXqActivity in
		// add_xq mode.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals("add_xq", next(xq, SelectXqActivity.class).getStringExtra("operationType"));
	}
}
