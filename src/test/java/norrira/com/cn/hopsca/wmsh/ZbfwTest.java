/*
 * Tests the nearby services screen, whose categories come from the server in rows of three slots,
 * as user 1. The `services` helper waits until the categories are drawn and the located position
 * has cleared the loading overlay. Flagged categories search for points within 3 km through the
 * PoiSearch stub, which asks the stub server's baidu_poi_nearby flow. The `poiRows` helper then
 * opens the started POI list and joins its row names.
 */
package norrira.com.cn.hopsca.wmsh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.wmsh.WmshContentActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshTypeActivity;
import norrira.com.cn.hopsca.activity.zbfw.Zbfw2Activity;
import norrira.com.cn.hopsca.activity.zbfw.ZbfwMore1Activity;
import norrira.com.cn.hopsca.activity.zbfw.ZbfwPoiInfoActivity;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;
import norrira.com.cn.hopsca.widget.jazzyviewpager.JazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Request;

@RunWith(RobolectricTestRunner.class)
public class ZbfwTest extends LoggedInTest {

	/** 周边服务, its server categories (家政服务 药店 洗衣店 / 加油站 更多服务) shown and the user located. */
	private static Zbfw2Activity services() {
		Zbfw2Activity zbfw = Robolectric.buildActivity(Zbfw2Activity.class).setup().get();
		LinearLayout rows = (LinearLayout) zbfw.findViewById(R.id.ll_view);
		// The screen is ready only when both category rows exist and the loading overlay is gone,
		// which happens once the location fix has arrived.
		waitFor(() -> rows.getChildCount() == 2 && zbfw.findViewById(R.id.frame_loading).getVisibility() == View.GONE);
		return zbfw;
	}

	private static View slot(Activity screen, int row, int id) {
		// `row` picks a child of ll_view and `id` one of its slots (ll_1 to ll_3, or a text inside
		// them).
		return ((LinearLayout) screen.findViewById(R.id.ll_view)).getChildAt(row).findViewById(id);
	}

	/** The POI list that a search opened, its rows' names. */
	private static String poiRows(Activity searcher, String activityFlag, String title) {
		// The POI search runs on its own thread, so the helper waits until the list screen has
		// been started.
		waitFor(() -> shadowOf(searcher).peekNextStartedActivity() != null);
		Intent open = next(searcher);
		assertEquals(activityFlag, open.getStringExtra("activityFlag"));
		assertEquals(title, open.getStringExtra("title"));
		ZbfwPoiInfoActivity pois = Robolectric.buildActivity(ZbfwPoiInfoActivity.class, open).setup().get();
		ListView list = (ListView) pois.findViewById(R.id.listview);
		ListAdapter rows = list.getAdapter();
		String names = "";
		// Rows start after the header views; each name is followed by ";", so one hit reads
		// "name;" and none reads "".
		for (int i = list.getHeaderViewsCount(); i < rows.getCount(); i++) {
			names += ((TextView) rows.getView(i, null, list).findViewById(android.R.id.text1)).getText() + ";";
		}
		return names;
	}

	@Test
	public void tilesAndCategoriesOpenTheirScreens() {
		Zbfw2Activity zbfw = services();
		assertEquals("家政服务", ((TextView) slot(zbfw, 0, R.id.tx_1)).getText().toString());
		// The five categories fill row 0 and two slots of row 1, so the third slot of row 1 is
		// hidden.
		assertEquals(View.INVISIBLE, slot(zbfw, 1, R.id.ll_3).getVisibility());

		click(zbfw, R.id.ll_jks);
		Intent shops = next(zbfw, WmshContentActivity.class);
		// The ll_jks tile opens the shop list of type 8 with category "1".
		assertEquals("8", ((JpsjTypeInfo) shops.getSerializableExtra("typeinfobean")).getSelloutid());
		assertEquals("1", shops.getStringExtra("categoid"));
		slot(zbfw, 0, R.id.ll_3).performClick();
		assertEquals("洗衣店", ((JpsjTypeInfo) next(zbfw).getSerializableExtra("typeinfobean")).getSelloutname());
		// The first slot, 家政服务, opens the type list instead of a shop list.
		slot(zbfw, 0, R.id.ll_1).performClick();
		next(zbfw, WmshTypeActivity.class);
		// Row 1's second slot is 更多服务.
		slot(zbfw, 1, R.id.ll_2).performClick();
		next(zbfw, ZbfwMore1Activity.class);
	}

	@Test
	public void theBannerShowsTheCommunitysAds() {
		Zbfw2Activity zbfw = services();
		JazzyViewPager banner = zbfw.findViewById(R.id.jazzy_viewpager);
		waitFor(() -> banner.getAdapter() != null);
		// Two ads give two pages and one dot for each.
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) zbfw.findViewById(R.id.ll_dot)).getChildCount());
	}

	@Test
	public void flaggedCategoryListsItsPointsWithin3kmOrSaysNoneFound() {
		Zbfw2Activity zbfw = services();
		// Row 0's second slot is 药店, a flagged category, so it starts a POI search (activityFlag
		// "1").
		slot(zbfw, 0, R.id.ll_2).performClick();
		// 益丰大药房 is 10 km away
		assertEquals("老百姓大药房（书院路店）;", poiRows(zbfw, "1", "药店"));
		Request search = server.db.calls("baidu_poi_nearby").get(0);
		// The stub's default latitude "28.1120" is parsed to a double and sent as "28.112"; the
		// radius is 3000 m, the 3 km limit.
		assertEquals("28.112", search.p("lat"));
		assertEquals("3000", search.p("radius"));

		// Row 1's first slot is 加油站, for which the search finds nothing, so no list opens and a
		// toast shows instead.
		slot(zbfw, 1, R.id.ll_1).performClick();
		waitForToast("抱歉，未找到结果");
	}

	@Test
	public void moreServicesListTheirOwnSearch() {
		Zbfw2Activity zbfw = services();
		click(zbfw, R.id.ll_more);
		ZbfwMore1Activity more = Robolectric.buildActivity(ZbfwMore1Activity.class, next(zbfw)).setup().get();
		click(more, R.id.ll_yiliao);
		// The 医疗 entry of the more services screen searches with activityFlag "2" and lists two
		// hospitals.
		assertEquals("天心区社区卫生服务中心;中南大学湘雅二医院;", poiRows(more, "2", "医疗"));
	}
}
