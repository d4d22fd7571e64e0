/*
 * Exercises the my-home screen reached through the tab bar. It covers the screen started by each
 * tile, the login prompt when no user is set, and the staff, notice, map, phone-book,
 * safety-service and feedback screens. It also checks the cart badge. wdj() goes through home()
 * each time, so every call gets a freshly launched home screen. texts() flattens a view tree into
 * its visible TextView strings so that whole rows can be compared as lists. Effects on the server
 * side are checked by reading the stub server's db once the screen has answered.
 */
package norrira.com.cn.hopsca.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.dd.ListActivity;
import norrira.com.cn.hopsca.activity.grzx.YhgActivity;
import norrira.com.cn.hopsca.activity.jjaf.JjafAdActivity;
import norrira.com.cn.hopsca.activity.paxb.PaxbActivity;
import norrira.com.cn.hopsca.activity.wdj.WdjActivity;
import norrira.com.cn.hopsca.activity.wdj.WyfcActivity;
import norrira.com.cn.hopsca.activity.wdj.WyfcDetailActivity;
import norrira.com.cn.hopsca.activity.wdj.XqdtActivity;
import norrira.com.cn.hopsca.activity.wdj.YzxzActivity;
import norrira.com.cn.hopsca.activity.xqtxl.XqtxlActivity;
import norrira.com.cn.hopsca.imagescan.activity.AutoImageShower;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;

import com.videogo.ui.cameralist.CameraListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My home (我的家), reached by the tab bar from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WdjTest extends HomeTestBase {

	private static WdjActivity wdj() throws Exception {
		return start(open(home(), R.id.ll_dh_wdj, WdjActivity.class));
	}

	/**
	 * Walks depth-first, adding a view's own text before its children's in index order. Only a
	 * TextView's own visibility is checked, so the children of a hidden group are still visited.
	 * The list passed in is returned so that calls can be nested.
	 */
	private static List<String> texts(View view, List<String> into) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			into.add(((TextView) view).getText().toString());
		}
		// The instanceof test sits in the loop condition, so a view that is not a group runs zero
		// iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), into);
		}
		return into;
	}

	@Test
	public void eachTileOpensItsScreenAndTheCartBadgeShows() throws Exception {
		loggedIn();
		WdjActivity wdj = wdj();
		Object[][] tiles = { { R.id.ll_wycf, WyfcActivity.class }, { R.id.ll_fwdh, XqtxlActivity.class }, { R.id.ll_jyfk, YhgActivity.class },
				{ R.id.ll_paxb, PaxbActivity.class }, { R.id.ll_jjaf, CameraListActivity.class }, { R.id.ll_dd, ListActivity.class },
				{ R.id.ll_xqdt, XqdtActivity.class }, { R.id.ll_jtaq, JjafAdActivity.class } };
		for (Object[] tile : tiles) {
			open(wdj, (Integer) tile[0], (Class<?>) tile[1]);
		}
		// The notice tile is checked apart from the table because its intent must also carry type
		// "2".
		assertEquals("2", open(wdj, R.id.ll_ywxz, YzxzActivity.class).getStringExtra("type"));

		// The badge is checked on a new my-home screen opened after the mall session has a sid.
		// Its value must equal the number of user 1's mall_carts rows.
		waitFor(() -> FlowConsts.sessionsult.getSid() != null);
		WdjActivity again = wdj();
		waitFor(() -> again.findViewById(R.id.btn_buy_count).getVisibility() == View.VISIBLE);
		assertEquals("" + server.db.where("mall_carts", "user_id", "1").size(), text(again, R.id.btn_buy_count));
	}

	@Test
	public void theTilesThatNeedALoginAskForIt() throws Exception {
		// Without loggedIn() the prefs stay empty, so the staff tile shows a login prompt;
		// confirm() accepts it and LoginActivity must start.
		WdjActivity wdj = wdj();
		wdj.findViewById(R.id.ll_wycf).performClick();
		confirm("您还没有登录，是否现在登录");
		next(wdj, LoginActivity.class);
	}

	@Test
	public void staffNoticesAndTheMap() throws Exception {
		loggedIn();
		WdjActivity wdj = wdj();
		WyfcActivity staff = start(open(wdj, R.id.ll_wycf, WyfcActivity.class));
		ViewGroup info = (ViewGroup) staff.findViewById(R.id.ll_info);
		// Three child views flatten to six strings: a heading, the hotline, then the four texts of
		// the one staff entry.
		waitFor(() -> info.getChildCount() == 3);
		List<String> shown = texts(info, new ArrayList<String>());
		assertEquals("物业经理", shown.get(0));
		assertEquals("物业服务热线:0731-88880000", shown.get(1));
		assertEquals(List.of("客服部", "刘芳", "职位:客服主管", "联系方式:13700000011"), shown.subList(2, 6));

		YzxzActivity notices = start(open(wdj, R.id.ll_ywxz, YzxzActivity.class));
		ListView list = (ListView) notices.findViewById(R.id.listview);
		// The adapter of a ListView counts its header and footer views too, so three notices add
		// those counts to 3.
		waitFor(() -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The first notice sits just after the headers, at position getHeaderViewsCount().
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		WyfcDetailActivity detail = start(next(notices, WyfcDetailActivity.class));
		assertEquals("业务须知详情", title(detail));
		assertEquals("装修须知", text(detail, R.id.tv_name));
		assertEquals(server.base() + "img/notice_zx.png", open(detail, R.id.iv_pic, AutoImageShower.class).getStringExtra("bimg"));

		XqdtActivity map = start(open(wdj, R.id.ll_xqdt, XqdtActivity.class));
		waitFor(() -> ((ImageView) map.findViewById(R.id.tv_big)).getDrawable() != null);
	}

	@Test
	public void phoneBookSafetyServiceAndFeedback() throws Exception {
		loggedIn();
		WdjActivity wdj = wdj();
		XqtxlActivity phones = start(open(wdj, R.id.ll_fwdh, XqtxlActivity.class));
		ViewGroup rows = (ViewGroup) phones.findViewById(R.id.ll_list);
		waitFor(() -> rows.getChildCount() == 3);
		assertEquals(List.of("物业服务", "物业服务中心", "0731-88880001"), texts(rows.getChildAt(0), new ArrayList<String>()));
		assertEquals(List.of("公共服务", "燃气公司", "0731-96500"), texts(rows.getChildAt(2), new ArrayList<String>()));
		// The call button of the middle row must start ACTION_DIAL with that row's number as a
		// tel: URI.
		rows.getChildAt(1).findViewById(R.id.ll_call).performClick();
		Intent dial = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0731-88880002", dial.getDataString());

		PaxbActivity paxb = start(open(wdj, R.id.ll_paxb, PaxbActivity.class));
		waitFor(() -> text(paxb, R.id.tv_state).equals("平安小保未开通"));
		// Ticking the box goes through the server. The screen's state text changes once the answer
		// arrives, and the paxb row for user 1 in community 1 then reads "Y".
		paxb.findViewById(R.id.cb_paxb).performClick();
		waitFor(() -> text(paxb, R.id.tv_state).equals("平安小保已开通"));
		assertEquals("Y", server.db.first("paxb", "uid", "1", "gid", "1").get("status"));

		Intent toFeedback = open(wdj, R.id.ll_jyfk, YhgActivity.class);
		Activity feedback = start(toFeedback);
		((TextView) feedback.findViewById(R.id.et_yhg)).setText("电梯该保养了");
		feedback.findViewById(R.id.btn_submit).performClick();
		// The feedback screen finishes itself once the server has stored the text.
		waitFor(feedback::isFinishing);
		assertNotNull(server.db.first("grzx_feedback", "uid", "1", "content", "电梯该保养了"));
		// Its result code is handed back to the my-home screen by hand, which must then show the
		// thank-you toast.
		shadowOf(wdj).receiveResult(toFeedback, shadowOf(feedback).getResultCode(), null);
		assertEquals("您的建议反馈已提交成功，谢谢！", ShadowToast.getTextOfLatestToast());
	}
}
