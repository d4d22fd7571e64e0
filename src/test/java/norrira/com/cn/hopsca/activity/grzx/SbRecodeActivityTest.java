/*
 * Tests user 1's repair records: the list of requests, one request's detail with its progress
 * steps and pictures, and rating a finished request. openRepair needs the records field set first.
 * It waits until the list has one row for each of the user's repairs, taps a row, and builds the
 * detail from the intent the list started. It then waits for the status text, which marks the
 * detail as loaded. follow builds whichever screen the given screen started last, checking its
 * class.
 */
package norrira.com.cn.hopsca.activity.grzx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Map;

import norrira.com.cn.hopsca.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SbRecodeActivityTest extends GrzxTest {

	/**
	 * The list that openRepair reads; each test must build it before calling openRepair.
	 */
	private SbRecodeActivity records;
	private ShadowActivity.IntentForResult opened;

	/** Opens my repair requests and, when they have loaded, the detail of the one at that row. */
	private InfoActivity openRepair(int position) {
		final ListView list = (ListView) records.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter().getCount() == server.db.where("repair", "uid", "1").size());
		list.performItemClick(row(list, position), position, position);
		opened = shadowOf(records).getNextStartedActivityForResult();
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, opened.intent).setup().get();
		// An empty status means the detail has not been answered yet, and assertions made before
		// that would read blank views.
		waitFor(() -> text(info, R.id.tx_stast).length() > 0);
		return info;
	}

	private <T extends Activity> T follow(Activity from, Class<T> screen) {
		return start(screen, next(from, screen));
	}

	@Test
	public void aRequestShowsItsDetailProgressAndTheProgressPicturesThatAreSet() {
		logIn();
		records = Robolectric.buildActivity(SbRecodeActivity.class).setup().get();
		InfoActivity info = openRepair(0);
		assertEquals("1", info.propertyResult.getUserRepairId());
		assertEquals("已完成", text(info, R.id.tx_stast));
		assertEquals("张三", text(info, R.id.tx_nickname));
		assertEquals("维修水管", text(info, R.id.tx_info));

		LinearLayout progress = (LinearLayout) info.findViewById(R.id.lin_jindu);
		// Repair 1 has two progress entries. The second, at index 1, carries the completion time
		// and text.
		assertEquals(2, progress.getChildCount());
		View done = progress.getChildAt(1);
		assertEquals("2015-03-05 15:30:00", text(done, R.id.nickname));
		assertEquals("水管已更换", text(done, R.id.type));
		// The first entry has no pictures, so its picture row is hidden.
		assertEquals(View.GONE, progress.getChildAt(0).findViewById(R.id.ll_img).getVisibility());

		// The first picture slot of the second entry opens that entry's picurl3, as the assertion
		// below checks.
		done.findViewById(R.id.addpic1).performClick();
		ImageActivity picture = follow(info, ImageActivity.class);
		assertEquals(server.db.where("grzx_repair_progress", "UserRepairId", "1").get(1).get("picurl3"),
				picture.getIntent().getStringExtra("url"));
		final ImageView img = (ImageView) picture.findViewById(R.id.img);
		// The picture is loaded from its URL after the screen starts, so the drawable is awaited.
		waitFor(() -> img.getDrawable() != null);
	}

	@Test
	public void aFinishedRequestIsRatedAndThenShowsItsRating() {
		logIn();
		records = Robolectric.buildActivity(SbRecodeActivity.class).setup().get();
		InfoActivity info = openRepair(0);
		// Before rating, the rating block is hidden and the rate link is shown.
		assertEquals(View.GONE, info.findViewById(R.id.lin_ping).getVisibility());
		click(info, R.id.tx_ping);
		SbwxPinglunActivity rate = follow(info, SbwxPinglunActivity.class);
		((RatingBar) rate.findViewById(R.id.rb_fwtd)).setRating(3);
		((TextView) rate.findViewById(R.id.et_content)).setText("修得很快");
		click(rate, R.id.btn_submit);
		// Submitting finishes the rating screen with RESULT_OK, marks the repair as commented and
		// stores the attitude score of 3.
		waitFor(rate::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
		Map<String, String> repair = server.db.first("repair", "UserRepairId", "1");
		assertEquals("Y", repair.get("FlagIsComment"));
		assertEquals("3", repair.get("ServiceAttitude"));

		// A fresh list and detail are built instead of returning the result, so the detail shows
		// what the server now stores.
		records = Robolectric.buildActivity(SbRecodeActivity.class).setup().get();
		info = openRepair(0);
		assertEquals(View.VISIBLE, info.findViewById(R.id.lin_ping).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.tx_ping).getVisibility());
		// A delta of 0 works because a rating of 3 reads back exactly.
		assertEquals(3f, ((RatingBar) info.findViewById(R.id.ratingbar2)).getRating(), 0f);
		assertEquals("修得很快", text(info, R.id.tx_comment));
	}
}
