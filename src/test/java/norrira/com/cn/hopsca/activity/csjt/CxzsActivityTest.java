package norrira.com.cn.hopsca.activity.csjt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.cxwy.LchgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CxzsActivityTest extends StubServerTest {

	/**
	 * Reads the private "progress" field by reflection, so it gives the value the bar holds at
	 * that moment, which can be part-way through its animation.
	 */
	private static int progress(View v, int id) {
		return ReflectionHelpers.<Integer> getField(v.findViewById(id), "progress");
	}

	@Test
	public void tripScreenShowsItsRowsAndAnimatesTheRoundBars() {
		Activity cxzs = Robolectric.buildActivity(CxzsActivity.class).setup().get();
		cxzs.findViewById(R.id.btn_lchg).performClick();
		Intent started = next(cxzs, LchgActivity.class);

		Activity lchg = Robolectric.buildActivity(LchgActivity.class, started).setup().get();
		assertEquals("里程耗时", ((TextView) lchg.findViewById(R.id.frame_title_text)).getText().toString());
		LinearLayout rows = (LinearLayout) lchg.findViewById(R.id.ll_lchg);
		// Six rows in all: the top summary row first, then a full row and a brief row, which are
		// the ones checked here.
		assertEquals(6, rows.getChildCount());
		View top = rows.getChildAt(0);
		View full = rows.getChildAt(1);
		View brief = rows.getChildAt(2);
		assertEquals("8:30", ((TextView) full.findViewById(R.id.show_time)).getText().toString());
		assertEquals("平均速度  20.00km/h", ((TextView) full.findViewById(R.id.sudu)).getText().toString());
		assertEquals("湖南省天心区芙蓉南路", ((TextView) brief.findViewById(R.id.address)).getText().toString());
		// A brief row hides its duration and that duration's round bar, while the full row keeps
		// both.
		assertEquals(View.GONE, brief.findViewById(R.id.haoshi).getVisibility());
		assertEquals(View.GONE, brief.findViewById(R.id.roundProgressBar2).getVisibility());

		// The bars animate towards their values, so a single assertion could catch them early. The
		// test waits until all three reach 60, 78 and 50.
		waitFor(() -> progress(top, R.id.roundProgressBar) == 60 && progress(top, R.id.roundProgressBar3) == 78
				&& progress(full, R.id.roundProgressBar2) == 50);
	}
}
