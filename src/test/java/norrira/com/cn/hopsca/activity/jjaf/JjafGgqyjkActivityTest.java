/*
 * Tests the public-camera screen and the record screens its query menu opens. The public list
 * loads two cameras from the stub server, and playing one starts the video player with the stub
 * server's stream address. The query menu is a popup whose four items open JjafVideosActivity,
 * JjafPjjlActivity, JjafSnapActivity and JjafAlarmActivity in that order. The alarms list has one
 * line for each alarm, and the local recordings list shows the files in the app's video folder.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.VideoPlayActivity;
import norrira.com.cn.hopsca.bean.VideoPlayInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JjafGgqyjkActivityTest extends JjafTestBase {

	@Test
	public void thePublicCamerasOfTheCommunityAndPlayingOne() {
		JjafGgqyjkActivity ggqyjk = Robolectric.buildActivity(JjafGgqyjkActivity.class).setup().get();
		ListView list = ggqyjk.findViewById(R.id.listviewggqyjk);
		waitFor(() -> list.getCount() == 2);
		assertEquals("地下车库入口", text(row(list, 1), android.R.id.text1));

		// No row view is passed, only the position and the id of row 0.
		list.performItemClick(null, 0, 0);
		// The tap raises a dialog, and the player starts only after it is confirmed.
		confirm();
		waitFor(() -> shadowOf(ggqyjk).peekNextStartedActivity() != null);
		Intent play = next(ggqyjk, VideoPlayActivity.class);
		assertEquals(server.base() + "live/pub101", ((VideoPlayInfoResult) play.getSerializableExtra("videoplayinfo")).getCamerartsp());
	}

	@Test
	public void theQueryMenuOpensTheFourRecordScreens() {
		JjafGgqyjkActivity ggqyjk = Robolectric.buildActivity(JjafGgqyjkActivity.class).setup().get();
		Class<?>[] screens = { JjafVideosActivity.class, JjafPjjlActivity.class, JjafSnapActivity.class, JjafAlarmActivity.class };
		for (int i = 0; i < screens.length; i++) {
			ggqyjk.findViewById(R.id.ll_query).performClick();
			// The latest popup is read in each round, after the click that shows it, and item i
			// must open screens[i].
			ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
			menu.getChildAt(i).performClick();
			next(ggqyjk, screens[i]);
		}
		// Builds the records screen once on its own, so its setup runs as well as its start intent
		// being checked.
		Robolectric.buildActivity(JjafPjjlActivity.class).setup();
	}

	@Test
	public void theAlarmsOfMyCameras() {
		JjafAlarmActivity alarms = Robolectric.buildActivity(JjafAlarmActivity.class).setup().get();
		ListView list = alarms.findViewById(R.id.jjaf_list);
		waitFor(() -> list.getCount() == 2);
		// Each item is one string: the time, the camera name and the event, joined by two spaces.
		assertEquals("2024-05-01 08:30:00  客厅  移动侦测", list.getItemAtPosition(0));
	}

	@Test
	public void theLocalRecordingsAreTheFilesOfTheFolder() throws Exception {
		// The later name is created first, yet the earlier name is expected at position 0, so the
		// list must be ordered by name rather than by creation.
		assertTrue(new File(app.getExternalFilesDir("video"), "20240502.mp4").createNewFile());
		assertTrue(new File(app.getExternalFilesDir("video"), "20240501.mp4").createNewFile());
		JjafVideosActivity videos = Robolectric.buildActivity(JjafVideosActivity.class).setup().get();
		ListView list = videos.findViewById(R.id.jjaf_list);
		assertEquals(2, list.getCount());
		assertEquals("20240501.mp4", list.getItemAtPosition(0));
	}
}
