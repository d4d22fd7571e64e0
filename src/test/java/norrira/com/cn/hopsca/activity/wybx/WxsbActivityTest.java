/*
 * Tests reporting a repair as user 1. The list screen shows the user's repairs. openForm picks a
 * kind and starts the confirm form, and the tests build that form from the returned intent. On the
 * form, a fault option is chosen from a popup, pictures go into two slots through the action
 * sheet, and submit() passes the confirm and success dialogs. The checks then read the server's
 * upload call and its repair table. Feeding RESULT_OK back to the list reloads it. Other tests
 * cover the "other" kind, whose text comes from the list screen, and the missing-building and
 * empty-phone checks.
 */
package norrira.com.cn.hopsca.activity.wybx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;

@RunWith(RobolectricTestRunner.class)
public class WxsbActivityTest extends StubServerTest {

	@Before
	public void sdCard() {
		// External storage is marked mounted before each test; the picture steps write files to
		// the path the form hands to the picker.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The prefs that the login writes for seeded user 1 (phone 13800000001), less the keys left out. */
	private static void login(String... leftOut) {
		SharedPreferences.Editor prefs = prefs().edit();
		// Each pair is written unless its key appears in leftOut; for example, login("hid") omits
		// the building so the form can refuse.
		for (String[] kv : new String[][] { { "uid", "1" }, { "gid", "1" }, { "hid", "1" }, { "remember_account", "13800000001" } }) {
			if (!Arrays.asList(leftOut).contains(kv[0])) {
				prefs.putString(kv[0], kv[1]);
			}
		}
		prefs.commit();
	}

	private static String rowText(ListView list, int i) {
		View row = row(list, i);
		// Both lines of a row are joined with a space, so contains checks can match the kind or
		// the content.
		return ((TextView) row.findViewById(android.R.id.text1)).getText() + " " + ((TextView) row.findViewById(android.R.id.text2)).getText();
	}

	/** The repair list, once loaded. */
	private static ListView loadedList(Activity wxsb, int rows) {
		ListView list = (ListView) wxsb.findViewById(R.id.lv_wxsb);
		waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	/** Picks the kind on the repair screen and opens the form. */
	private static Intent openForm(Activity wxsb, String type, String other) {
		Spinner types = (Spinner) wxsb.findViewById(R.id.sp_type);
		// Every item equal to type is selected in turn, so the last match wins; if none matches,
		// the selection stays as it was.
		for (int i = 0; i < types.getCount(); i++) {
			if (types.getItemAtPosition(i).equals(type)) {
				types.setSelection(i);
			}
		}
		((EditText) wxsb.findViewById(R.id.et_content)).setText(other);
		// The intent is returned so a test can build the form from it and later hand a result back
		// to the list with the same intent.
		wxsb.findViewById(R.id.btn_bx).performClick();
		Intent started = next(wxsb, WybxConfirmActivity.class);
		return started;
	}

	/** Confirms the form's dialog, then the success dialog; the form returns RESULT_OK. */
	private static void submit(Activity form) {
		form.findViewById(R.id.btn_sub).performClick();
		// Right after the click, the latest dialog is the confirm dialog.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.pay_sure).performClick();
		// The wait requires a dialog different from confirm that has a title, which is the success
		// dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.tx_title) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("提交成功", ((TextView) done.findViewById(R.id.tx_title)).getText().toString());
		done.findViewById(R.id.pay_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());
	}

	/** Adds a picture to a slot: the sheet's button, then the picker writes a PNG where the form asked. */
	private static byte[] addPicture(Activity form, int slot, int sheetButton) throws Exception {
		ImageView view = (ImageView) form.findViewById(slot);
		// The placeholder drawable is kept so the test can show the slot changes only after the
		// picker returns.
		Drawable empty = view.getDrawable();
		view.performClick();
		ShadowDialog.getLatestDialog().findViewById(sheetButton).performClick();
		// Pressing the sheet button only starts the picker; the slot still shows the placeholder.
		assertSame(empty, view.getDrawable());
		Intent picker = shadowOf(form).getNextStartedActivity();
		// A real 8x8 RGB PNG is encoded, and its bytes are returned to compare with what the
		// server received.
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		// The picker intent names the output file through MediaStore.EXTRA_OUTPUT; writing there
		// stands in for the camera or the gallery.
		Uri out = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(new File(out.getPath()))) {
			file.write(png.toByteArray());
		}
		// The result comes with an empty Intent, so the form must read the picture from the file
		// it named.
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent());
		assertNotSame(empty, view.getDrawable());
		return png.toByteArray();
	}

	@Test
	public void reportARepairWithAnOptionAndPicturesThenItIsListed() throws Exception {
		login();
		Activity wxsb = Robolectric.buildActivity(WxsbActivity.class).setup().get();
		ListView list = loadedList(wxsb, 1);
		// The user has one seeded repair, of the water-fault kind.
		assertTrue(rowText(list, 0).contains("用水故障"));

		Intent started = openForm(wxsb, "用电故障", "");
		Activity form = Robolectric.buildActivity(WybxConfirmActivity.class, started).setup().get();
		TextView option = (TextView) form.findViewById(R.id.tv_gzms);
		// The electrical kind opens with its first option shown, and the phone is prefilled from
		// remember_account.
		assertEquals("无故断电，请查找原因", option.getText().toString());
		assertEquals("13800000001", ((EditText) form.findViewById(R.id.et_lxdh)).getText().toString());

		form.findViewById(R.id.rl_gzms).performClick();
		ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The popup's list item at position 2 is 更换灯泡.
		options.performItemClick(null, 2, 2);
		assertEquals("更换灯泡", option.getText().toString());

		byte[] camera = addPicture(form, R.id.iv_addpic1, R.id.action_sheet_camera);
		byte[] gallery = addPicture(form, R.id.iv_addpic2, R.id.action_sheet_gallery);
		((EditText) form.findViewById(R.id.et_bz)).setText("下午在家");
		submit(form);

		// The first upload call carries exactly two files, keyed picurl1 for the camera slot and
		// picurl2 for the gallery slot.
		Request sent = server.db.calls("zhxq_subproinfo").get(0);
		assertArrayEquals(camera, sent.files.get("picurl1"));
		assertArrayEquals(gallery, sent.files.get("picurl2"));
		assertEquals(2, sent.files.size());
		// The stored repair holds the kind as Catego, the chosen option as content, and the note
		// as memo.
		List<Map<String, String>> mine = server.db.where("repair", "uid", "1", "Catego", "用电故障", "content", "更换灯泡", "memo", "下午在家");
		assertEquals(1, mine.size());

		// Handing RESULT_OK to the list makes it reload, and the new repair appears as the second
		// row.
		shadowOf(wxsb).receiveResult(started, Activity.RESULT_OK, null);
		loadedList(wxsb, 2);
		assertTrue(rowText(list, 1).contains("用电故障") && rowText(list, 1).contains("更换灯泡"));
	}

	@Test
	public void otherRepairSendsTheTextWrittenOnTheRepairScreen() {
		login();
		Activity wxsb = Robolectric.buildActivity(WxsbActivity.class).setup().get();
		loadedList(wxsb, 1);
		Activity form = Robolectric.buildActivity(WybxConfirmActivity.class, openForm(wxsb, "其他维修申报", "阳台门关不上 & 漏风")).setup().get();
		// For the "other" kind the option row is hidden, and the text from the list screen,
		// ampersand included, is stored as content.
		assertEquals(View.GONE, form.findViewById(R.id.ll_gzms).getVisibility());
		submit(form);
		assertEquals(1, server.db.where("repair", "uid", "1", "Catego", "其他维修申报", "content", "阳台门关不上 & 漏风").size());
	}

	@Test
	public void emptyChecksShowTheirMessagesAndSendNothing() {
		login("hid");
		// The form is started directly with a wxsbType extra, without the list screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WybxConfirmActivity.class).putExtra("wxsbType", "急开锁");
		Robolectric.buildActivity(WybxConfirmActivity.class, intent).setup().get().findViewById(R.id.btn_sub).performClick();
		// Without hid, submitting stops at 你未绑定楼栋号.
		assertEquals("你未绑定楼栋号", ShadowToast.getTextOfLatestToast());

		login();
		Activity form = Robolectric.buildActivity(WybxConfirmActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.et_lxdh)).setText("");
		form.findViewById(R.id.btn_sub).performClick();
		assertEquals("联系电话不能为空！", ShadowToast.getTextOfLatestToast());
		// Neither refused submit made an upload call.
		assertTrue(server.db.calls("zhxq_subproinfo").isEmpty());
	}
}
