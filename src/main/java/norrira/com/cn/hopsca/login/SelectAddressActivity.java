/*
 * Runs a two-step pick on the parent's list: first the buildings of the chosen community, then the
 * houses of the picked building. Picking a house opens the identity form, and the parent's
 * onActivityResult passes a RESULT_OK from that form back up.
 */
package norrira.com.cn.hopsca.login;

import android.content.Intent;

import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

/**
 * 选择楼栋和房号（extras operationType、cid、cname、aid、aname、gid、gname），
 * 然后验证业主身份，绑定成功的RESULT_OK传回打开本页的页面
 */
public class SelectAddressActivity extends SelectXqActivity {
	/**
	 * Building id from the first pick, kept so the house step and the identity form can send it
	 * on; null until a building row is chosen.
	 */
	private String bid;

	@Override
	protected void loadList() {
		SetTopBarTitle(getIntent().getStringExtra("gname"));
		SharepreferenceUtil.saveData(this, new String[][] { { "current_choose_city", getIntent().getStringExtra("cname") } }, "hoadmin");
		load(FlowConsts.zhxq_getbuilding, new String[][] { { "gid", getIntent().getStringExtra("gid") } }, "bid");
	}

	@Override
	protected void onPick(String id, String name) {
		// shownKey becomes "hid" only once the house list has loaded, so every pick before that is
		// a building; if the house load fails, picking again just reloads the houses.
		if (!"hid".equals(shownKey)) {
			bid = id;
			load(FlowConsts.zhxq_gethouse, new String[][] { { "gid", getIntent().getStringExtra("gid") }, { "bid", bid } }, "hid");
			return;
		}
		Intent intent = new Intent(this, RegisterSfxxActivity.class);
		intent.putExtra("registermode", getIntent().getStringExtra("operationType"));
		intent.putExtra("gid", getIntent().getStringExtra("gid"));
		intent.putExtra("hid", id);
		intent.putExtra("gname", getIntent().getStringExtra("gname"));
		intent.putExtra("bid", bid);
		startActivityForResult(intent, 1);
	}
}
