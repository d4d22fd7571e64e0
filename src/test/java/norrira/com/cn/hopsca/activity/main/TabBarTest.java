/*
 * Checks the bottom tab bar shared by MainActivity, WdjActivity and GrzxActivity. The test covers
 * which label is coloured as selected, which screen each tab starts, and how back behaves on a tab
 * root: it must start the launcher's home intent rather than finish. The intent recorded from
 * home's my-home tab is kept and used to start fresh WdjActivity instances. The test then checks
 * that leaving a non-home root through a tab finishes it, while the home screen stays alive.
 */
package norrira.com.cn.hopsca.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxActivity;
import norrira.com.cn.hopsca.activity.kmgm.KmgmActivity;
import norrira.com.cn.hopsca.activity.mall.MallBuyActivity;
import norrira.com.cn.hopsca.activity.wdj.WdjActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom tab bar of the three tab roots: home, my home and the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class TabBarTest extends HomeTestBase {

	/**
	 * Each of the four tab labels is compared as a resolved colour int: title_bg for the selected
	 * label and gray for every other one.
	 */
	private static void assertSelected(Activity root, int selected) {
		for (int id : new int[] { R.id.tv_dh_sy, R.id.tv_dh_wdj, R.id.tv_dh_kmgm, R.id.tv_dh_grzx }) {
			int color = root.getResources().getColor(id == selected ? R.color.title_bg : R.color.gray);
			assertEquals(color, ((TextView) root.findViewById(id)).getCurrentTextColor());
		}
	}

	private static void assertBackGoesHome(Activity root) {
		// onKeyDown is called directly. The root must start ACTION_MAIN with CATEGORY_HOME and
		// stay unfinished, which sends the app to the background instead of closing it.
		root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent intent = shadowOf(root).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(root.isFinishing());
	}

	@Test
	public void theTabsMoveBetweenTheRootsAndBackSendsTheAppHome() throws Exception {
		loggedIn();
		MainActivity home = home();
		assertSelected(home, R.id.tv_dh_sy);
		open(home, R.id.ll_dh_kmgm, KmgmActivity.class);
		open(home, R.id.ll_dh_buy, MallBuyActivity.class);
		open(home, R.id.ll_dh_grzx, GrzxActivity.class);
		// This intent is kept so that later steps can build new my-home screens after earlier ones
		// have finished.
		Intent toWdj = open(home, R.id.ll_dh_wdj, WdjActivity.class);
		assertFalse(home.isFinishing());
		assertBackGoesHome(home);

		WdjActivity wdj = start(toWdj);
		assertSelected(wdj, R.id.tv_dh_wdj);
		assertBackGoesHome(wdj);
		open(wdj, R.id.ll_dh_kmgm, KmgmActivity.class);
		// The home tab on another root must bring back MainActivity with FLAG_ACTIVITY_CLEAR_TOP
		// and must finish the root it was pressed on.
		Intent back = open(wdj, R.id.ll_dh_sy, MainActivity.class);
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(wdj.isFinishing());

		// The first my-home instance has finished, so a new one is started from the same saved
		// intent.
		WdjActivity wdj2 = start(toWdj);
		GrzxActivity grzx = start(open(wdj2, R.id.ll_dh_grzx, GrzxActivity.class));
		assertTrue(wdj2.isFinishing());
		assertSelected(grzx, R.id.tv_dh_grzx);
		assertBackGoesHome(grzx);
		open(grzx, R.id.ll_dh_buy, MallBuyActivity.class);
		open(grzx, R.id.ll_dh_wdj, WdjActivity.class);
		assertTrue(grzx.isFinishing());
	}
}
