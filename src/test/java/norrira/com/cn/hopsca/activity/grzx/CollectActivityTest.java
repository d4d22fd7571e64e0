/*
 * Checks the collections screen and the user's own posts against the test server's database. The
 * first case clicks each collection entry and expects the shop, goods and posts screens. It then
 * opens the last of user 1's posts and checks that the topic passed on belongs to that user and
 * shows its content. The second case long-clicks the first post and confirms the delete, holding
 * the database lock so the list is seen empty before the reload answers.
 */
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
		final List<Map<String, String>> mine = server.db.where("topics", "UserId", "1");
		// The list fills asynchronously, so its count is polled until it matches the user's rows
		// in the database.
		waitFor(() -> list.getAdapter().getCount() == mine.size());
		int last = mine.size() - 1;
		list.performItemClick(row(list, last), last, last);
		Intent topic = next(posts, LlqzRdystDetailActivity.class);
		RmhtInfo opened = (RmhtInfo) topic.getSerializableExtra("rmhtinfobean");
		assertEquals("1", server.db.first("topics", "TopicId", opened.getTopicId()).get("UserId"));
		assertEquals(opened.getContent(), text(row(list, last), R.id.tv_name));
	}

	@Test
	public void aDeletedPostLeavesTheListWhileTheListReloads() throws Exception {
		logIn();
		FtRecodeActivity posts = start(FtRecodeActivity.class);
		final ListView list = (ListView) posts.findViewById(android.R.id.list);
		final int mine = server.db.where("topics", "UserId", "1").size();
		waitFor(() -> list.getAdapter().getCount() == mine);
		String tid = ((RmhtInfo) list.getAdapter().getItem(0)).getTopicId();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		synchronized (server.db) { // the delete is answered only after the click
			confirm("您确认要删除该话题吗?");
		}
		// Polls up to 3000 times at 10 ms, about 30 seconds, until the topic row is gone and the
		// server is idle.
		for (int i = 0; i < 3000 && (server.db.first("topics", "TopicId", tid) != null || server.busy()); i++) {
			Thread.sleep(10);
		}
		synchronized (server.db) { // the reload waits for its answer
			waitForToast("删除成功");
			assertEquals(0, list.getCount());
		}
		// Once the lock is released, the reload answers and the list shows one row fewer than at
		// the start.
		waitFor(() -> list.getAdapter().getCount() == mine - 1);
		assertEquals(mine - 1, list.getCount());
	}
}
