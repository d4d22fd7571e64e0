package norrira.com.cn.hopsca.activity.grzx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystDetailActivity;
import norrira.com.cn.hopsca.bean.RmhtInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest extends GrzxTest {

	@Test
	public void theCollectionsOpenTheShopsTheGoodsAndMyPostsWhichOpenTheirTopic() {
		logIn();
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		click(collect, R.id.ll_dpsc);
		next(collect, DpCollectActivity.class);
		click(collect, R.id.ll_spsc);
		next(collect, SpCollectActivity.class);
		click(collect, R.id.ll_wdft);

		FtRecodeActivity posts = start(FtRecodeActivity.class, next(collect, FtRecodeActivity.class));
		final ListView list = (ListView) posts.findViewById(android.R.id.list);
		// The expected count is the number of topics whose UserId is "1", so the list must show
		// exactly the logged-in user's posts.
		final List<Map<String, String>> mine = server.db.where("topics", "UserId", "1");
		waitFor(() -> list.getAdapter().getCount() == mine.size());
		int last = mine.size() - 1;
		// The last row is tapped so that a list which always opened its first topic would fail.
		// The index is passed as both position and id.
		list.performItemClick(row(list, last), last, last);
		Intent topic = next(posts, LlqzRdystDetailActivity.class);
		RmhtInfo opened = (RmhtInfo) topic.getSerializableExtra("rmhtinfobean");
		// The opened topic must belong to user 1, and the row must show that topic's content.
		assertEquals("1", server.db.first("topics", "TopicId", opened.getTopicId()).get("UserId"));
		assertEquals(opened.getContent(), text(row(list, last), R.id.tv_name));
	}
}
