package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.shjf.alipay.AliPay;
import norrira.com.cn.hopsca.activity.zntc.TccFapiaoActivity;
import norrira.com.cn.hopsca.net.FlowConsts;

import com.example.sampledemo.view.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the mall area's tests share: a logged-in seeded user, and driving screens by their view ids. */
public abstract class MallTestBase extends StubServerTest {

	@Before
	public void clearState() {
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
		prefs().edit().putString("uid", uid).putString("remember_account", phone).putString("gid", gid).putString("hid", hid).commit();
	}

	/** User 1, and the mall session that the mall screens get for them. */
	protected static void mallLogin() throws Exception {
		login("1", "13800000001", "1", "1");
		JSONObject session = new JSONObject(HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/user/synlogin", "json={\"uid\":\"1\"}"))
				.getJSONObject("data").getJSONObject("session");
		FlowConsts.sessionsult.setSid(session.getString("sid"));
		FlowConsts.sessionsult.setUid(session.getString("uid"));
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("hoadmin", 0);
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The screen that the activity started next, checked to be of that class. */
	protected static Intent next(Activity a, Class<?> cls) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks and waits for the toast that the click (or its answer) shows. */
	protected static void clickAndExpect(Activity a, int id, String toast) {
		ShadowToast.reset();
		click(a, id);
		waitForToast(toast);
	}

	protected static void waitForToast(String toast) {
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the list (or pull-to-refresh list) to hold that many rows. */
	protected static ListView rows(Activity a, int id, int count) {
		View view = a.findViewById(id);
		ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** Confirms the latest AlertDialogPopupWindow sheet, which must ask this. */
	protected static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
