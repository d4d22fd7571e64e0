/*
 * Checks a product screen as user 1, opened with an id extra, along with its review screens,
 * against the server's cart, collect and comment tables. product() waits for the collect icon to
 * show its not-collected drawable, which the tests take as the screen having loaded. collected()
 * reports the resource id that icon's drawable was created from, so the tests can watch the icon
 * flip. The main test covers pictures, price, guarantees, the spec and detail screens, collecting
 * and uncollecting, quantity, add to cart, and buy now. The other tests cover an out-of-stock
 * product and posting a review.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.zntc.ZntcBangzhuActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcWebActivity;
import norrira.com.cn.hopsca.bean.MallBuyEnd;
import norrira.com.cn.hopsca.bean.MallBuyEndList;
import norrira.com.cn.hopsca.widget.jazzyviewpager.JazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A product, its reviews and writing one. */
@RunWith(RobolectricTestRunner.class)
public class MallProductTest extends MallTestBase {

	/**
	 * The wait ends only once the icon reads not-collected, so every test starts from an
	 * uncollected product.
	 */
	private static MallInfoActivity product(String id) {
		MallInfoActivity info = start(MallInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MallInfoActivity.class).putExtra("id", id));
		waitFor(() -> collected(info) == R.drawable.zhxq_top_wcx);
		return info;
	}

	/**
	 * The method returns 0 while the icon has no drawable, so waits keep polling and never match
	 * too early.
	 */
	private static int collected(MallInfoActivity info) {
		ImageView icon = (ImageView) info.findViewById(R.id.iv_right_operation_sc);
		return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void picturesPriceQuantityCartBuyNowAndCollect() throws Exception {
		mallLogin();
		MallInfoActivity info = product("1");
		assertEquals("有机苹果", text(info, R.id.tx_name));
		assertEquals("￥25.00", text(info, R.id.tx_price));
		assertEquals("￥5.00", text(info, R.id.tx_price2));
		// Product 1 has two pictures in its pager.
		assertEquals(2, ((JazzyViewPager) info.findViewById(R.id.jazzy_viewpager)).getAdapter().getCount());
		LinearLayout guar = (LinearLayout) info.findViewById(R.id.ll_fwnr);
		// The guarantee rows are children of ll_fwnr; the one at index 1 carries 七天退换.
		assertEquals("七天退换", ((TextView) guar.getChildAt(1).findViewById(R.id.cljc_tx)).getText().toString());

		click(info, R.id.ll_spcs);
		// The spec text joins each name:value pair with a trailing newline, the last pair
		// included.
		assertEquals("产地:山东烟台\n重量:2.5kg\n", next(info, ZntcBangzhuActivity.class).getStringExtra("text"));
		click(info, R.id.ll_twxq);
		// The detail screen starts later than the spec screen, so the test waits for a started
		// activity before taking it.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		assertEquals("<p>烟台有机苹果，产地直发</p>", next(info, ZntcWebActivity.class).getStringExtra("text"));

		click(info, R.id.iv_right_operation_sc);
		// Collecting adds a mall_collects row for goods 1 owned by user 1; the second tap removes
		// it again.
		waitFor(() -> collected(info) == R.drawable.zhxq_top_cx);
		assertEquals("1", server.db.first("mall_collects", "goods_id", "1").get("user_id"));
		click(info, R.id.iv_right_operation_sc);
		waitFor(() -> collected(info) == R.drawable.zhxq_top_wcx);
		assertNull(server.db.first("mall_collects", "goods_id", "1"));

		click(info, R.id.tx_add);
		click(info, R.id.tx_add);
		// The quantity starts at 1, and two taps on add make it 3.
		assertEquals("3", text(info, R.id.tx_num));
		clickAndExpect(info, R.id.tx_addbuy, "操作成功");
		// The is_buynow 0 line is the cart line, kept apart from the buy-now line checked further
		// down.
		assertEquals("4", server.db.first("mall_carts", "goods_id", "1", "is_buynow", "0").get("goods_number"));

		click(info, R.id.tx_buy);
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		Intent end = next(info, MallEndActivity.class);
		// MallEndActivity receives start "0" and one order line, holding goods 1 at quantity 3.
		assertEquals("0", end.getStringExtra("start"));
		MallBuyEnd line = ((MallBuyEndList) end.getSerializableExtra("MallBuyEndList")).getInfo().get(0);
		assertEquals(3, line.getNum());
		assertEquals("1", line.getMallBuyResult().getGoods_id());
		// Buy now stores its own is_buynow 1 line with exactly the chosen 3.
		assertEquals("3", server.db.first("mall_carts", "goods_id", "1", "is_buynow", "1").get("goods_number"));
	}

	@Test
	public void aProductOutOfStockIsNotAddedToTheCart() throws Exception {
		mallLogin();
		MallInfoActivity info = product("2");
		// Product 2 is out of stock, so adding it shows 库存不足！ and writes no cart row.
		clickAndExpect(info, R.id.tx_addbuy, "库存不足！");
		assertNull(server.db.first("mall_carts", "goods_id", "2"));
	}

	@Test
	public void reviewsAreListedAndANewOneIsSent() throws Exception {
		mallLogin();
		MallInfoActivity info = product("1");
		click(info, R.id.ll_pingjia);
		MallInfoPingActivity ping = start(MallInfoPingActivity.class, next(info, MallInfoPingActivity.class));
		ListView list = rows(ping, R.id.listview, 1);
		TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tx_content);
		assertEquals("很新鲜，很甜", content.getText().toString());

		// The top bar's right button opens the screen for writing a review.
		ping.SetTopBarRight().performClick();
		MallInfoPlActivity pl = start(MallInfoPlActivity.class, next(ping, MallInfoPlActivity.class));
		// The ampersand and spaces check that the text reaches the server unchanged.
		type(pl, R.id.et_send_comment, "包装很好 & 新鲜");
		click(pl, R.id.ll_right_operation);
		// The screen finishes after the send, so waiting for that orders the database checks after
		// it.
		waitFor(pl::isFinishing);
		// The product had one review, so the new one gets id 2, and its author is the user's phone
		// number.
		assertEquals("包装很好 & 新鲜", server.db.first("mall_comments", "id", "2").get("content"));
		assertEquals("13800000001", server.db.first("mall_comments", "id", "2").get("author"));
	}
}
