/*
 * Reuses the account-detail screen to list the user's cars. Only the title, the endpoint and the
 * row mapping differ from ZntcXfjlActivity.
 */
package norrira.com.cn.hopsca.activity.zntc;

import norrira.com.cn.hopsca.bean.ZntcClglInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理：我的车辆
 */
public class ZntcClglActivity extends ZntcXfjlActivity {

	@Override
	protected String title() {
		return "车辆管理";
	}

	@Override
	protected String url() {
		return FlowConsts.zhxq_mycar_getlist;
	}

	@Override
	protected List<String[]> rows(String info) {
		List<String[]> lines = new ArrayList<String[]>();
		for (ZntcClglInfoResult r : new Gson().fromJson(info, ZntcClglInfoResult[].class)) {
			// The car whose ifdefault is "Y" gets the "（默认）" suffix after its plate. The second
			// line is the brand, then a space, then the model.
			lines.add(new String[] { r.getPlateNo() + ("Y".equals(r.getIfdefault()) ? "（默认）" : ""),
					r.getBrandname() + " " + r.getModelname() });
		}
		return lines;
	}
}
