package norrira.com.cn.hopsca.activity.grzx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

	private static String next(CollectActivity collect, int row) {
		click(collect, row);
		return shadowOf(collect).peekNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theCollectionsOpenTheShopsTheGoodsAndMyPostsWhichOpenTheirTopic() {
		logIn();
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		assertEquals(DpCollectActivity.class.getName(), next(collect, R.id.ll_dpsc));
		shadowOf(collect).getNextStartedActivity();
		assertEquals(SpCollectActivity.class.getName(), next(collect, R.id.ll_spsc));
		shadowOf(collect).getNextStartedActivity();
		assertEquals(FtRecodeActivity.class.getName(), next(collect, R.id.ll_wdft));

		FtRecodeActivity posts = Robolectric.buildActivity(FtRecodeActivity.class, shadowOf(collect).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) posts.findViewById(android.R.id.list);
		final List<Map<String, String>> mine = server.db.where("topics", "UserId", "1");
		waitFor(() -> list.getAdapter().getCount() == mine.size());
		int last = mine.size() - 1;
		list.performItemClick(row(list, last), last, last);
		Intent topic = shadowOf(posts).getNextStartedActivity();
		assertEquals(LlqzRdystDetailActivity.class.getName(), topic.getComponent().getClassName());
		RmhtInfo opened = (RmhtInfo) topic.getSerializableExtra("rmhtinfobean");
		assertEquals("1", server.db.first("topics", "TopicId", opened.getTopicId()).get("UserId"));
		assertEquals(opened.getContent(), text(row(list, last), R.id.tv_name));
	}
}
