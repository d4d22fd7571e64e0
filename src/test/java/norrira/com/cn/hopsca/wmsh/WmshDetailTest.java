package norrira.com.cn.hopsca.wmsh;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.DpCollectActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WmshDetailTest extends LoggedInTest {

	@Test
	public void collectionListListsMyShopsOfItsKindAndOpensOne() {
		DpCollectActivity list = Robolectric.buildActivity(DpCollectActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		// user 1 collected shop 3 (精选商家) and shop 14 (周边服务); shop 1 is user 2's
		assertEquals(1, rows.getAdapter().getCount());
		clickRow(rows, 0);
		Intent open = next(list);
		assertEquals("店铺收藏", open.getStringExtra("lable"));

		WmshDetailActivity detail = Robolectric.buildActivity(WmshDetailActivity.class, open).setup().get();
		assertEquals("杨裕兴面馆", ((TextView) detail.findViewById(R.id.frame_title_text)).getText().toString());
		assertEquals("长沙市天心区坡子街12号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());
	}
}
