/*
 * Tests the QR and video tabs of KmgmActivity as user 1 of community 1. qrTab() opens the QR tab
 * and waits until the lock list has been fetched and rows fill ll_src. icon() reads the resource
 * id of a row's icon, so the tests can tell which icon a row shows. The QR tests cover the default
 * lock's code and a row tap that switches the code and swaps the icons. They also cover a visitor
 * pass for a chosen lock and validity, shown, shared and followed by a lock reload, and a user
 * without locks. The video tests cover the intercom list and a community without intercoms.
 */
package norrira.com.cn.hopsca.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import norrira.com.cn.hopsca.activity.DemoApplication;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.dd.SettingDevice;
import norrira.com.cn.hopsca.activity.dd.VideoViewActivity;
import norrira.com.cn.hopsca.activity.kmgm.KmgmActivity;
import norrira.com.cn.hopsca.activity.kmgm.KmgmFkkActivity;
import norrira.com.cn.hopsca.activity.main.ShareUrlActivity;
import norrira.com.cn.hopsca.bean.KmgmYqfkInfo;

import com.melsatra.DongSDK.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;

/** The 二维码 tab (locks, QR codes, visitor passes) and the 视频 tab (intercoms) of KmgmActivity. */
@RunWith(RobolectricTestRunner.class)
public class VisitorPassTest extends KmgmTestBase {

	private KmgmActivity qrTab() {
		KmgmActivity kmgm = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		kmgm.findViewById(R.id.btn_er).performClick();
		// The rows are built after the fetch, so the wait needs both the call and at least one
		// child.
		waitFor(() -> !server.db.calls("zhxq_lock_list").isEmpty() && ((LinearLayout) kmgm.findViewById(R.id.ll_src)).getChildCount() > 0);
		return kmgm;
	}

	private static int icon(LinearLayout rows, int i) {
		// The result is the drawable's source resource, compared against R.drawable ids.
		return shadowOf(((ImageView) rows.getChildAt(i).findViewById(R.id.cljc_ima)).getDrawable()).getCreatedFromResId();
	}

	private static void pick(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void theUsersLocksShowWithTheDefaultLocksQrCodeAndARowShowsItsOwn() {
		KmgmActivity kmgm = qrTab();
		LinearLayout rows = (LinearLayout) kmgm.findViewById(R.id.ll_src);
		// Three rows show, and the default lock 1栋单元门 is the one named, with row 1 showing
		// loudong.
		assertEquals(3, rows.getChildCount());
		assertEquals("1栋单元门", ((TextView) kmgm.findViewById(R.id.tv_jccs)).getText().toString());
		assertEquals(R.drawable.loudong, icon(rows, 1));
		waitFor(() -> !server.db.calls("zhxq_lock_qrcode").isEmpty());
		// The default lock's QR code is requested with buildno 1.
		assertEquals("1", server.db.calls("zhxq_lock_qrcode").get(0).p("buildno"));
		ImageView qr = (ImageView) kmgm.findViewById(R.id.img_mk);
		waitFor(() -> qr.getDrawable() != null);

		// Tapping row 0, the community lock, requests a code with an empty buildno and swaps the
		// two rows' icons.
		rows.getChildAt(0).performClick();
		waitFor(() -> server.db.calls("zhxq_lock_qrcode").size() == 2);
		assertEquals("", server.db.calls("zhxq_lock_qrcode").get(1).p("buildno"));
		assertEquals(R.drawable.xiaoqu, icon(rows, 0));
		assertEquals(R.drawable.loudong_pressl, icon(rows, 1));
	}

	@Test
	public void aVisitorPassForThePickedLockAndValidityIsShownSharedAndTheLocksReload() {
		KmgmActivity kmgm = qrTab();
		kmgm.findViewById(R.id.btn_yq).performClick();
		// Inviting before a validity is chosen only shows a toast.
		assertEquals("请选择有访客凭证有效期", ShadowToast.getTextOfLatestToast());
		kmgm.findViewById(R.id.ll_yxq).performClick();
		// The two-hour option is later sent as times 120, two hours in minutes.
		pick(ShadowDialog.getLatestDialog(), R.id.ll_2h);
		kmgm.findViewById(R.id.ll_jccs).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lin_add)).getChildAt(2).performClick();
		assertEquals("1栋101入户门", ((TextView) kmgm.findViewById(R.id.tv_jccs)).getText().toString());
		// Choosing the options sends nothing; only the invite button does.
		assertTrue(server.db.calls("zhxq_lock_visitor_card").isEmpty());

		kmgm.findViewById(R.id.btn_yq).performClick();
		waitFor(() -> shadowOf(kmgm).peekNextStartedActivity() != null);
		Request sent = server.db.calls("zhxq_lock_visitor_card").get(0);
		assertEquals("120", sent.p("times"));
		assertEquals("101", sent.p("roomno"));
		// The server's visitor row for user 1 holds the code that the pass screen receives.
		Map<String, String> card = server.db.first("kmgm_visitor", "uid", "1");
		Intent pass = next(kmgm, KmgmFkkActivity.class);
		assertEquals(card.get("code"), ((KmgmYqfkInfo) pass.getSerializableExtra("KmgmYqfkInfo")).getCode());

		KmgmFkkActivity shown = Robolectric.buildActivity(KmgmFkkActivity.class, pass).setup().get();
		assertEquals("访客密码：" + card.get("code"), ((TextView) shown.findViewById(R.id.tv_fkk_code)).getText().toString());
		shown.findViewById(R.id.btn_fkk_share).performClick();
		Intent share = next(shown, ShareUrlActivity.class);
		assertTrue(share.getStringExtra("shareContent").contains(card.get("code")));
		shown.finish();
		// Finishing the pass screen sets result code 1.
		assertEquals(1, shadowOf(shown).getResultCode());

		// Handing result 1 back makes the tab fetch the locks again; the looper is then drained so
		// the rebuilt rows are counted.
		shadowOf(kmgm).receiveResult(pass, 1, null);
		waitFor(() -> server.db.calls("zhxq_lock_list").size() == 2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, ((LinearLayout) kmgm.findViewById(R.id.ll_src)).getChildCount());
	}

	@Test
	public void aUserWithoutLocksSeesThePlaceholdersAndTheNoLockDialog() {
		// User 3 has no locks, so the rows are placeholders, the no-lock dialog appears and the
		// invite section is hidden.
		login("3", "1");
		KmgmActivity kmgm = qrTab();
		LinearLayout rows = (LinearLayout) kmgm.findViewById(R.id.ll_src);
		assertEquals(3, rows.getChildCount());
		assertEquals("小区门锁", ((TextView) rows.getChildAt(0).findViewById(R.id.cljc_tx)).getText().toString());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yess));
		assertEquals(View.GONE, kmgm.findViewById(R.id.ll_yq).getVisibility());
	}

	@Test
	public void theVideoTabListsTheCommunitysIntercomsAndOpensOneOrItsSettings() {
		KmgmActivity kmgm = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		kmgm.findViewById(R.id.btn_shiping).performClick();
		ListView rows = (ListView) kmgm.findViewById(R.id.biglistview);
		// The base test nulls DemoApplication.mUser, so it becoming set shows the intercom login
		// ran alongside the two rows.
		waitFor(() -> rows.getAdapter().getCount() == 2 && DemoApplication.mUser != null);
		assertEquals(View.VISIBLE, rows.getVisibility());
		assertEquals("南门门铃", ((DemoApplication) kmgm.getApplication()).getCamera().DeviceName);

		// Row 1's device is offline and only shows a toast; row 0 opens the video screen.
		shadowOf(rows).performItemClick(1);
		assertEquals("请选择在线的设备", ShadowToast.getTextOfLatestToast());
		shadowOf(rows).performItemClick(0);
		next(kmgm, VideoViewActivity.class);

		// The list's child views are filled in so getChildAt can reach row 1's settings button.
		shadowOf(rows).populateItems();
		rows.getChildAt(1).findViewById(R.id.tv_dd_setting).performClick();
		Intent settings = next(kmgm, SettingDevice.class);
		// The settings screen receives row 1's device, id 1002.
		assertEquals(1002, ((DeviceInfo) settings.getSerializableExtra("deviceObject")).dwDeviceID);
	}

	@Test
	public void aCommunityWithoutIntercomsShowsTheEmptyVideoAndTheDialog() {
		// User 2 in community 3 has no intercoms, so the empty video view and the dialog show and
		// the list is hidden.
		login("2", "3");
		KmgmActivity kmgm = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		kmgm.findViewById(R.id.btn_shiping).performClick();
		waitFor(() -> kmgm.findViewById(R.id.video).getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() != null);
		assertEquals(View.GONE, kmgm.findViewById(R.id.biglistview).getVisibility());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yess));
	}
}
