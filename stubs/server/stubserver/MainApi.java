/*
 * Part of the stub server (see StubServer): the home screen, my home and bills. Tables: ads (by
 * community, gid "0" for all), advs (周边服务 banners by community and type), staff, notices (业务须知
 * by type), maps, telbook, paxb (平安小保 by user and community), pay_types, payintro, weather (by
 * city), and the bills of the mall area's table.
 * It also answers the weather web API ("/telematics/v3/weather") from the weather table.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainApi {
	static void register(StubServer s) {
		final Db db = s.db;
		// 首页广告：本小区的和所有小区的（gid 为 0）
		s.flow("zhxq_getad", req -> {
			List<Map<String, String>> info = new ArrayList<Map<String, String>>(db.where("ads", "gid", req.p("gid")));
			info.addAll(db.where("ads", "gid", "0"));
			return Answer.of("0", "成功").with("info", info);
		});
		// 周边服务广告：本小区的，按类型
		s.flow("zhxq_getadvs", req -> Answer.of("0", "成功").with("info", db.where("advs", "gid", req.p("gid"), "type", req.p("type"))));
		s.flow("zhxq_EmployList", req -> Answer.of("Y", "成功").with("info", db.where("staff", "gid", req.p("gid"))));
		// 业务须知：按类型分页
		s.flow("zhxq_wy_fengcai", req -> {
			List<Map<String, String>> all = db.where("notices", "gid", req.p("gid"), "type", req.p("type"));
			int size = Integer.parseInt(req.p("pagenum"));
			int from = Math.min(all.size(), (Integer.parseInt(req.p("pageid")) - 1) * size);
			return Answer.of("0", "成功").with("totalnum", "" + all.size()).with("info", all.subList(from, Math.min(all.size(), from + size)));
		});
		s.flow("zhxq_wy_map", req -> {
			List<Map<String, String>> maps = db.where("maps", "gid", req.p("gid"));
			return maps.isEmpty() ? Answer.of("1", "本小区暂无地图") : Answer.of("0", "成功").with("info", maps);
		});
		// 服务电话：按类别分组
		s.flow("zhxq_get_telbook", req -> {
			Map<String, List<Map<String, String>>> types = new LinkedHashMap<String, List<Map<String, String>>>();
			for (Map<String, String> tel : db.where("telbook", "gid", req.p("gid"))) {
				types.computeIfAbsent(tel.get("calltype"), k -> new ArrayList<Map<String, String>>()).add(tel);
			}
			List<Object> info = new ArrayList<Object>();
			for (Map.Entry<String, List<Map<String, String>>> type : types.entrySet()) {
				info.add(Map.of("calltype", type.getKey(), "data", type.getValue()));
			}
			return Answer.of("0", "成功").with("info", info);
		});
		// 平安小保：查询、开通、关闭
		s.flow("HLpaxb", req -> {
			Map<String, String> paxb = db.first("paxb", "uid", req.p("uid"), "gid", req.p("gid"));
			return Answer.of("0", "成功").with("status", paxb == null ? "N" : paxb.get("status"));
		});
		s.flow("zhxq_paxb", req -> paxb(db, req, "Y", "平安小保开通成功"));
		s.flow("zhxq_update_paxb", req -> paxb(db, req, "N", "平安小保已关闭"));
		s.flow("zhxq_PayType_list", req -> Answer.of("0", "成功").with("info", db.where("pay_types", "gid", req.p("gid"))));
		// 费用信息：该用户在本小区房屋的全部账单
		s.flow("zhxq_getpay", req -> {
			Map<String, String> uc = db.first("user_communities", "uid", req.p("uid"), "gid", req.p("gid"));
			return uc == null ? Answer.of("1", "您还没有加入该小区") : Answer.of("0", "成功").with("info", db.where("bills", "hid", uc.get("hid")));
		});
		s.flow("zhxq_get_payintroduct", req -> Answer.of("0", "成功").with("info", db.where("payintro", "type", req.p("type"))));
		// 天气：所问城市（可带“市”）今天的天气
		s.path("/telematics/v3/weather", req -> {
			String city = req.p("location").replaceAll("市$", "");
			Map<String, String> w = db.first("weather", "city", city);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (w == null) {
				return new Answer().with("error", -3).with("status", "No result available").with("date", today);
			}
			String date = new SimpleDateFormat("EEE MM月dd日", Locale.CHINA).format(new Date()).replace("星期", "周") + " (实时：" + w.get("now") + ")";
			Map<String, String> day = Map.of("date", date, "weather", w.get("weather"), "wind", w.get("wind"), "temperature", w.get("temperature"));
			return new Answer().with("error", 0).with("status", "success").with("date", today)
					.with("results", List.of(Map.of("currentCity", w.get("city"), "weather_data", List.of(day))));
		});
	}

	private static Answer paxb(Db db, Request req, String status, String msg) {
		db.delete("paxb", "uid", req.p("uid"), "gid", req.p("gid"));
		db.insert("paxb", null, new LinkedHashMap<String, String>(Map.of("uid", req.p("uid"), "gid", req.p("gid"), "status", status)));
		return Answer.of("0", msg);
	}
}
