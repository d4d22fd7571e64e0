/*
 * Part of the stub server (see StubServer): local shops and nearby services. Categories, shops with
 * their likes, collections and reviews, and the points of interest that the Baidu map-search
 * stand-in asks for.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WmshApi {
	static void register(StubServer s) {
		Db db = s.db;
		// 分类：categoid 0 精选商家，1 周边服务，2 更多服务
		s.flow("zhxq_sellout_list", req -> Answer.of("0", "成功").with("info", db.where("wmsh_category", "categoid", req.p("categoid"))));
		// 某分类的商家，一页 pagenum 个
		s.flow("zhxq_get_sellout", req -> {
			List<Map<String, String>> shops = db.where("wmsh_shop", "typeid", req.p("typeid"), "categoid", req.p("categoid"));
			int size = Integer.parseInt(req.p("pagenum")), from = (Integer.parseInt(req.p("pageid")) - 1) * size;
			List<Map<String, String>> info = new ArrayList<Map<String, String>>();
			for (int i = from; i < Math.min(shops.size(), from + size); i++) {
				info.add(shop(db, shops.get(i), req.p("uid")));
			}
			return Answer.of("0", "成功").with("totalnum", String.valueOf(shops.size())).with("info", info);
		});
		// 赞（type 1）或踩（type 2），每人每家各一次
		s.flow("zhxq_sellout_zan", req -> {
			if (req.p("uid").isEmpty()) {
				return Answer.of("1", "请先登录");
			}
			if (db.first("wmsh_zan", "uid", req.p("uid"), "cid", req.p("cid"), "type", req.p("type")) != null) {
				return Answer.of("1", "1".equals(req.p("type")) ? "您已经赞过了" : "您已经踩过了");
			}
			db.insert("wmsh_zan", null, row("uid", req.p("uid"), "cid", req.p("cid"), "type", req.p("type")));
			return Answer.of("0", "成功");
		});
		// 商家的点评，新的在前
		s.flow("zhxq_sellout_getpinglun", req -> {
			List<Map<String, String>> info = db.where("wmsh_review", "cid", req.p("cid"));
			info.sort(Comparator.comparing((Map<String, String> r) -> r.get("logtime")).reversed());
			return Answer.of("0", "成功").with("totalnum", String.valueOf(info.size())).with("info", info);
		});
		s.flow("zhxq_sellout_pinglun", req -> {
			if (req.p("uid").isEmpty() || req.p("content").isEmpty()) {
				return Answer.of("1", req.p("uid").isEmpty() ? "请先登录" : "请填写点评内容");
			}
			db.insert("wmsh_review", "id", row("cid", req.p("cid"), "uid", req.p("uid"), "uname", req.p("uname"), "content", req.p("content"),
					"start", req.p("start"), "logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return Answer.of("0", "点评成功");
		});
		// 带 cid：收藏，已收藏的取消；不带 cid：我收藏的这一分类（categoid）的商家
		s.flow("zhxq_sellout_collect", req -> {
			String uid = req.p("uid"), cid = req.p("cid");
			if (uid.isEmpty()) {
				return Answer.of("1", "请先登录");
			}
			if (cid.isEmpty()) {
				List<Map<String, String>> info = new ArrayList<Map<String, String>>();
				for (Map<String, String> c : db.where("wmsh_collect", "uid", uid)) {
					Map<String, String> shop = db.first("wmsh_shop", "cid", c.get("cid"), "categoid", req.p("categoid"));
					if (shop != null) {
						info.add(shop(db, shop, uid));
					}
				}
				return Answer.of("0", "成功").with("totalnum", String.valueOf(info.size())).with("info", info);
			}
			if (db.delete("wmsh_collect", "uid", uid, "cid", cid) > 0) {
				return Answer.of("1", "已取消收藏");
			}
			db.insert("wmsh_collect", null, row("uid", uid, "cid", cid));
			return Answer.of("0", "收藏成功");
		});
		// 地图检索：名称或类别含关键字、离 (lat, lng) 不超过 radius 米的兴趣点，由近到远
		s.flow("baidu_poi_nearby", req -> {
			double lat = Double.parseDouble(req.p("lat")), lng = Double.parseDouble(req.p("lng"));
			List<Map<String, String>> info = new ArrayList<Map<String, String>>();
			for (Map<String, String> poi : db.table("wmsh_poi")) {
				double d = distance(lat, lng, Double.parseDouble(poi.get("lat")), Double.parseDouble(poi.get("lng")));
				if ((poi.get("name").contains(req.p("keyword")) || poi.get("tag").contains(req.p("keyword"))) && d <= Double.parseDouble(req.p("radius"))) {
					Map<String, String> found = new LinkedHashMap<String, String>(poi);
					found.put("distance", String.valueOf(Math.round(d)));
					info.add(found);
				}
			}
			info.sort(Comparator.comparing((Map<String, String> p) -> Long.parseLong(p.get("distance"))));
			return Answer.of("0", "成功").with("info", info);
		});
	}

	/** 商家一行，加上由数据算出的赞、踩、点评数、收藏数、星级（点评的平均，取半星）和我是否赞过 */
	private static Map<String, String> shop(Db db, Map<String, String> shop, String uid) {
		String cid = shop.get("cid");
		Map<String, String> row = new LinkedHashMap<String, String>(shop);
		row.put("zan", String.valueOf(db.where("wmsh_zan", "cid", cid, "type", "1").size()));
		row.put("cai", String.valueOf(db.where("wmsh_zan", "cid", cid, "type", "2").size()));
		List<Map<String, String>> reviews = db.where("wmsh_review", "cid", cid);
		double sum = 0;
		for (Map<String, String> r : reviews) {
			sum += Double.parseDouble(r.get("start"));
		}
		row.put("contentnum", String.valueOf(reviews.size()));
		row.put("start", reviews.isEmpty() ? "0" : String.valueOf(Math.round(sum / reviews.size() * 2) / 2.0));
		row.put("collectnum", String.valueOf(db.where("wmsh_collect", "cid", cid).size()));
		row.put("FlagMyZan", db.first("wmsh_zan", "uid", uid, "cid", cid, "type", "1") != null ? "Y" : "N");
		return row;
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	private static Map<String, String> row(String... keyValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return row;
	}
}
