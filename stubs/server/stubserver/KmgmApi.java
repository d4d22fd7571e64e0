/*
 * Part of the stub server (see StubServer): door keys, locks and visitor passes, red packets and
 * coupons, door logs, and each community's video intercoms.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class KmgmApi {
	static void register(final StubServer s) {
		final Db db = s.db;
		// 小区的摇一摇钥匙
		s.flow("zhxq_GetEltavexByGardenId", req -> ret("Y", "").with("info", db.where("kmgm_eltavex", "GardenId", req.p("gid"))));
		// 开门成功、开门失败的记录
		s.flow("zhxq_UpdateEltavexUserLog", req -> doorLog(db, req.p("EltavexId"), req.p("uid"), "", "开门成功", "Y"));
		s.flow("zhxq_UpdateEltavexLog", req -> doorLog(db, req.p("EltavexId"), req.p("uid"), req.p("Account"), req.p("Msg"), "N"));
		// 开门摇红包：奖池中用户还没有的第一张优惠券
		s.flow("zhxq_RandDiscount", req -> {
			List<Map<String, String>> won = new ArrayList<Map<String, String>>();
			for (Map<String, String> d : db.table("kmgm_discount")) {
				if (db.first("kmgm_userdiscount", "uid", req.p("uid"), "DiscountId", d.get("DiscountId")) == null) {
					Map<String, String> mine = db.insert("kmgm_userdiscount", null, row("uid", req.p("uid"), "DiscountId", d.get("DiscountId"),
							"SerialNo", "YHQ" + req.p("uid") + d.get("DiscountId"), "PassWD",
							String.format("%06d", new Random().nextInt(1000000)), "state", "0", "statename", "未使用"));
					won.add(coupon(d, mine));
					break;
				}
			}
			return Answer.of("Y", "").with("info", won);
		});
		// 我的优惠券
		s.flow("zhxq_GetUserDiscount", req -> {
			List<Map<String, String>> info = new ArrayList<Map<String, String>>();
			for (Map<String, String> mine : db.where("kmgm_userdiscount", "uid", req.p("uid"))) {
				info.add(coupon(db.first("kmgm_discount", "DiscountId", mine.get("DiscountId")), mine));
			}
			return Answer.of("Y", "").with("info", info);
		});
		// 优惠券详情
		s.flow("zhxq_GetDiscountInfo", req -> {
			Map<String, String> mine = db.first("kmgm_userdiscount", "uid", req.p("uid"), "DiscountId", req.p("DiscountId"));
			if (mine == null) {
				return Answer.of("N", "没有这张优惠券");
			}
			Map<String, String> info = new LinkedHashMap<String, String>(db.first("kmgm_discount", "DiscountId", mine.get("DiscountId")));
			info.putAll(mine);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			list.add(info);
			return Answer.of("Y", "").with("info", list);
		});
		// 用户在小区的门锁（门锁平台：status 1 成功）
		s.flow("zhxq_lock_list", req -> {
			List<Map<String, String>> locks = db.where("kmgm_lock", "uid", req.p("userid"), "gardenid", req.p("gardenid"));
			return new Answer().with("status", "1").with("returnMsg", "成功").with("TATAL_COUNT", locks.size()).with("LIST", locks);
		});
		// 门锁的二维码
		s.flow("zhxq_lock_qrcode", req -> {
			Map<String, String> lock = lock(db, req);
			return new Answer().with("status", lock == null ? "0" : "1").with("imgurl", lock == null ? "" : lock.get("imgurl"));
		});
		// 生成访客凭证
		s.flow("zhxq_lock_visitor_card", req -> {
			Map<String, String> lock = lock(db, req);
			if (lock == null || !lock.get("lockname").equals(req.p("lockname"))) {
				return Answer.of("1", "没有这个门锁");
			}
			String id = db.nextId("kmgm_visitor", "id");
			Map<String, String> card = db.insert("kmgm_visitor", "id", row("id", id, "uid", req.p("userid"), "lockid", lock.get("lockid"),
					"lockname", lock.get("lockname"), "times", req.p("times"),
					"endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + Long.parseLong(req.p("times")) * 60000)),
					"code", String.format("%06d", new Random().nextInt(1000000)), "imgurl", s.base() + "img/visitor_" + id + ".png"));
			return Answer.of("0", "生成成功").with("lockname", card.get("lockname")).with("times", card.get("times"))
					.with("endtime", card.get("endtime")).with("code", card.get("code")).with("imgurl", card.get("imgurl"));
		});
		// 小区的可视门铃
		s.flow("zhxq_GetDongdongByGardenId", req -> Answer.of("Y", "").with("info", db.where("kmgm_dongdong", "gid", req.p("gid"))));
	}

	private static Answer ret(String ret, String msg) {
		return new Answer().with("ret", ret).with("retMsg", msg);
	}

	private static Answer doorLog(Db db, String eltavexId, String uid, String account, String msg, String state) {
		if (!eltavexId.isEmpty() && db.first("kmgm_eltavex", "Miaodouid", eltavexId) == null) {
			return ret("N", "没有这把钥匙");
		}
		db.insert("kmgm_doorlog", "logid", row("logid", "", "EltavexId", eltavexId, "uid", uid, "Account", account, "Msg", msg, "State", state));
		List<Map<String, String>> info = new ArrayList<Map<String, String>>();
		info.add(row("state", "Y", "msg", "记录成功"));
		return ret("Y", "").with("info", info);
	}

	private static Map<String, String> lock(Db db, Request req) {
		return db.first("kmgm_lock", "uid", req.p("userid"), "communityno", req.p("communityno"), "buildno", req.p("buildno"),
				"floorno", req.p("floorno"), "roomno", req.p("roomno"));
	}

	/** A coupon as the app's YhqYao reads it. */
	private static Map<String, String> coupon(Map<String, String> d, Map<String, String> mine) {
		return row("DiscountId", d.get("DiscountId"), "DiscountName", d.get("DiscountName"), "PicUrl", d.get("PicUrl"), "Amt", d.get("Amt"),
				"State", "Y", "Expiry", d.get("Expiry"), "Msg", mine.get("statename"), "UseRule", d.get("UseRule"));
	}

	private static Map<String, String> row(String... keyValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return row;
	}
}
