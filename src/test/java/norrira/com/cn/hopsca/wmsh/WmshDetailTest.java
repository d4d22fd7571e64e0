/*
 * Tests the shop detail screen and the screens it opens, as user 1. The `shop1` helper reaches
 * shop 1 the way a person does, through the first row of type 21's shop list. Changes made on the
 * detail are checked in three places: on screen, in the static `WmshContentActivity.wmshlist` and
 * in `server.db`. The last test enters the detail from the collection list instead.
 */
package norrira.com.cn.hopsca.wmsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import java.util.Map;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.DpCollectActivity;
import norrira.com.cn.hopsca.activity.main.ShareUrlActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshAddCommentActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshAddressMapActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshCommentActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshContentActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WmshDetailTest extends LoggedInTest {

	/** Shop 1 (two reviews of 5 and 4 stars, a like, a dislike, collected by user 2), opened from its list. */
	private static WmshDetailActivity shop1() {
		// Type 21, category "0"; row 0 of the first page is shop 1.
		WmshContentActivity shops = shopList("21", "0");
		clickRow((ListView) shops.findViewById(R.id.listview), 0);
		return Robolectric.buildActivity(WmshDetailActivity.class, next(shops)).setup().get();
	}

	@Test
	public void detailShowsTheShopAndCollectsThenUncollectsIt() {
		WmshDetailActivity detail = shop1();
		assertEquals("火宫殿（坡子街店）", text(detail, R.id.frame_title_text));
		assertEquals("0731-85120001", text(detail, R.id.tv_phone));
		assertEquals("1", text(detail, R.id.tv_good));
		assertEquals("1", text(detail, R.id.tv_nogood));
		assertEquals("1", text(detail, R.id.tv_collect));
		// Reviews of 5 and 4 stars average 4.5, so the fifth star is drawn half full.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_half_full5_xj).getVisibility());

		click(detail, R.id.ll_collect);
		waitForToast("收藏成功");
		// Collecting raises the count from 1 to 2 on screen and in row 0 of the shared shop list.
		assertEquals("2", text(detail, R.id.tv_collect));
		assertEquals("2", WmshContentActivity.wmshlist.get(0).getCollectnum());
		assertEquals("4.5", WmshContentActivity.wmshlist.get(0).getStart());
		assertNotNull(server.db.first("wmsh_collect", "uid", "1", "cid", "1"));

		// A second tap on the same button removes the collection made above.
		click(detail, R.id.ll_collect);
		waitForToast("已取消收藏");
		assertNull(server.db.first("wmsh_collect", "uid", "1", "cid", "1"));
	}

	@Test
	public void reviewsAreListedAndANewOneIsWritten() {
		WmshDetailActivity detail = shop1();
		// Reviews load after the detail itself, so the test waits for the count text, spelled as
		// the screen spells it.
		waitFor(() -> "点评（共2）条".equals(text(detail, R.id.tv_comment_num)));
		assertEquals("王五", text(detail, R.id.tv_nickname));
		click(detail, R.id.ll_more_comment);
		WmshCommentActivity all = Robolectric.buildActivity(WmshCommentActivity.class, next(detail)).setup().get();
		assertEquals("火宫殿（坡子街店） 点评（共2条）", text(all, R.id.frame_title_text));
		assertEquals(2, ((ListView) all.findViewById(R.id.listview)).getAdapter().getCount());

		click(detail, R.id.ll_tl);
		// The review screen is started for a result. Its intent is kept so that receiveResult can
		// later pair the result with that request.
		ShadowActivity.IntentForResult write = shadowOf(detail).getNextStartedActivityForResult();
		WmshAddCommentActivity add = Robolectric.buildActivity(WmshAddCommentActivity.class, write.intent).setup().get();
		((RatingBar) add.findViewById(R.id.rb_start)).setRating(3);
		((EditText) add.findViewById(R.id.et_content)).setText("辣得过瘾");
		click(add, R.id.ll_right_operation);
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		Map<String, String> review = server.db.first("wmsh_review", "content", "辣得过瘾");
		assertEquals("1", review.get("cid"));
		// The RatingBar gives a float, so a rating of 3 is stored as "3.0".
		assertEquals("3.0", review.get("start"));
		// The reviewer name comes from the realname pref that logIn sets.
		assertEquals("张三", review.get("uname"));

		// Delivering RESULT_OK makes the detail reload its reviews. The count goes from 2 to 3,
		// and the new review shows as the latest.
		shadowOf(detail).receiveResult(write.intent, Activity.RESULT_OK, null);
		waitFor(() -> "点评（共3）条".equals(text(detail, R.id.tv_comment_num)));
		assertEquals("张三", text(detail, R.id.tv_nickname));
	}

	@Test
	public void callShareAndAddressOpenTheirScreens() {
		WmshDetailActivity detail = shop1();
		click(detail, R.id.ll_phone);
		confirm();
		Intent call = next(detail);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://0731-85120001", call.getDataString());

		click(detail, R.id.ll_right_operation);
		Intent share = next(detail, ShareUrlActivity.class);
		assertTrue(share.getStringExtra("shareContent").contains("火宫殿（坡子街店）"));

		click(detail, R.id.ll_address);
		WmshAddressMapActivity map = Robolectric.buildActivity(WmshAddressMapActivity.class, next(detail)).setup().get();
		assertEquals("地址 ： 长沙市天心区坡子街10号", text(map, R.id.tv_address));
	}

	@Test
	public void collectionListListsMyShopsOfItsKindAndOpensOne() {
		DpCollectActivity list = Robolectric.buildActivity(DpCollectActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		// The adapter is set only once the collections have loaded, so the wait checks it for
		// null.
		waitFor(() -> rows.getAdapter() != null);
		// user 1 collected shop 3 (精选商家) and shop 14 (周边服务); shop 1 is user 2's
		assertEquals(1, rows.getAdapter().getCount());
		clickRow(rows, 0);
		Intent open = next(list);
		// The detail opened from the collection list carries the label 店铺收藏 in its "lable" extra.
		assertEquals("店铺收藏", open.getStringExtra("lable"));

		WmshDetailActivity detail = Robolectric.buildActivity(WmshDetailActivity.class, open).setup().get();
		assertEquals("杨裕兴面馆", text(detail, R.id.frame_title_text));
		assertEquals("长沙市天心区坡子街12号", text(detail, R.id.tv_address));
		click(detail, R.id.ll_tl);
		// Review writing is opened from this entry as well, for the collected shop 杨裕兴面馆.
		WmshAddCommentActivity add = Robolectric.buildActivity(WmshAddCommentActivity.class, next(detail)).setup().get();
		assertEquals("杨裕兴面馆", text(add, R.id.frame_title_text));
	}
}
