package norrira.com.cn.hopsca.activity.mall;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.shjf.alipay.AliPay;
import norrira.com.cn.hopsca.activity.zntc.TccFapiaoActivity;
import norrira.com.cn.hopsca.net.FlowConsts;

import com.example.sampledemo.view.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;

/** What the mall area's tests share: a logged-in seeded user, and driving screens by their view ids. */
public abstract class MallTestBase extends StubServerTest {

	@Before
	public void clearState() {
		// Statics and prefs outlive a test, so each test starts from no login, no address or
		// invoice choice, and unpaid Alipay.
		prefs().edit().clear().commit();
		FlowConsts.sessionsult = new MallSessionResult();
		MallEndActivity.address = null;
		MallEndActivity.b = false;
		MallEndActivity.top = "";
		MallEndActivity.type = "个人";
		MallEndActivity.content = "商品明细";
		TccFapiaoActivity.address = null;
		AliPay.setPaid(false);
	}

	/** The prefs that the login writes for a seeded user of house hid in community gid. */
	protected static void login(String uid, String phone, String gid, String hid) {
		putPrefs("uid", uid, "remember_account", phone, "gid", gid, "hid", hid);
	}

	/** User 1, and the mall session that the mall screens get for them. */
	protected static void mallLogin() throws Exception {
		login("1", "13800000001", "1", "1");
		// Gets the session from the sync-login call and sets it directly, so the mall screens
		// start already signed in.
		JSONObject session = new JSONObject(HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/user/synlogin", "json={\"uid\":\"1\"}"))
				.getJSONObject("data").getJSONObject("session");
		FlowConsts.sessionsult.setSid(session.getString("sid"));
		FlowConsts.sessionsult.setUid(session.getString("uid"));
	}

	/** Waits for the list (or pull-to-refresh list) to hold that many rows. */
	protected static ListView rows(Activity a, int id, int count) {
		View view = a.findViewById(id);
		// A pull-to-refresh list holds its rows in its inner ListView.
		ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
		// Lists load in the background, so wait until the adapter exists and has exactly count
		// rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}
}
