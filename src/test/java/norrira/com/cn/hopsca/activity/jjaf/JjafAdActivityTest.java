/*
 * Tests the home-security promotion screen. Its banner has three pages. The demo button fetches a
 * stream address and starts the demo player, which must play the stub server's demo stream. The
 * other two buttons open my cameras and the shop page. When the jjaf_rtsp table is empty, the demo
 * button shows a toast and starts nothing.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.widget.viewflow.ViewFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JjafAdActivityTest extends JjafTestBase {

	@Test
	public void theBannerTheDemoStreamTheCamerasAndTheShop() {
		JjafAdActivity ad = Robolectric.buildActivity(JjafAdActivity.class).setup().get();
		assertEquals(3, ((ViewFlow) ad.findViewById(R.id.guide)).getAdapter().getCount());

		ad.findViewById(R.id.iv_jtaqys).performClick();
		// The demo screen starts only after the stream address comes back, so its start is
		// awaited.
		waitFor(() -> shadowOf(ad).peekNextStartedActivity() != null);
		Intent show = next(ad, JjafShowActivity.class);
		JjafShowActivity demo = Robolectric.buildActivity(JjafShowActivity.class, show).setup().get();
		assertEquals(server.base() + "live/demo",
				shadowOf((VideoView) demo.findViewById(R.id.jjaf_video_view)).getVideoURIString());

		ad.findViewById(R.id.iv_jrjtaq).performClick();
		next(ad, JjafActivity.class);
		ad.findViewById(R.id.iv_gm).performClick();
		Intent shop = next(ad, MyWebViewActivity.class);
		assertEquals(FlowConsts.SERVICE + "shop/view_shop.htm", shop.getStringExtra("url"));
	}

	@Test
	public void noDemoStreamSaysSo() {
		// Cleared before the screen is built, so the fetch finds no stream address.
		server.db.table("jjaf_rtsp").clear();
		JjafAdActivity ad = Robolectric.buildActivity(JjafAdActivity.class).setup().get();
		ad.findViewById(R.id.iv_jtaqys).performClick();
		waitForToast("暂无视频地址！");
		// next with no class gives null here, proving that no screen was started.
		assertEquals(null, next(ad));
	}
}
