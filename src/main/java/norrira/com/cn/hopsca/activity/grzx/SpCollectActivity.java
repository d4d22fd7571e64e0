/*
 * Fills in the three hooks of DpCollectActivity (title, category id and the list it works on) for
 * the shop favourites screen.
 */
package norrira.com.cn.hopsca.activity.grzx;

import norrira.com.cn.hopsca.bean.WmshInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺收藏：我收藏的周边服务商家
 */
public class SpCollectActivity extends DpCollectActivity {
	/**
	 * Static, so one list is shared by every instance and outlives any single activity; list()
	 * hands back this same object.
	 */
	public static List<WmshInfo> wmshlist = new ArrayList<WmshInfo>();

	@Override
	protected String lable() {
		return "商铺收藏";
	}

	@Override
	protected String categoid() {
		return "1";
	}

	@Override
	protected List<WmshInfo> list() {
		return wmshlist;
	}
}
