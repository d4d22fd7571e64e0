/*
 * Part of the stub server (see StubServer): log in, register, codes, password, and choosing a
 * community and a house. Tables: users (password as the MD5 the app sends), areas, communities,
 * buildings, houses (with the owner's phone), user_communities (a user's communities and houses),
 * codes (the last code sent to each phone).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LoginApi {
	private static final Random RANDOM = new Random();

	static void register(StubServer s) {
		Db db = s.db;
		s.flow("zhxq_login", req -> {
			Map<String, String> user = db.first("users", "phonenum", req.p("phonenum"));
			if (user == null || !user.get("passwd").equals(req.p("passwd"))) {
				return Answer.of("1", "用户名或密码错误");
			}
			List<Map<String, String>> info = new ArrayList<Map<String, String>>();
			for (Map<String, String> uc : db.where("user_communities", "uid", user.get("uid"))) {
				info.add(row("gid", uc.get("gid"), "name", db.first("communities", "gid", uc.get("gid")).get("name"),
						"username", uc.get("username"), "realname", uc.get("realname"), "hid", uc.get("hid"), "status", uc.get("status")));
			}
			if (info.isEmpty()) {
				info.add(row("gid", "null", "name", "null", "username", user.get("phonenum"), "realname", "null", "hid", "null", "status", "N"));
			}
			return Answer.of("0", "登录成功").with("uid", user.get("uid")).with("info", info);
		});
		s.flow("zhxq_selectgarden", req -> db.first("user_communities", "uid", req.p("uid"), "gid", req.p("gid")) == null
				? Answer.of("1", "您还没有加入该小区") : Answer.of("0", "进入小区成功"));
		s.flow("zhxq_getarea_infomation", req -> {
			Map<String, String> c = db.first("communities", "gid", req.p("gid"));
			if (c == null) {
				return Answer.of("N", "小区不存在");
			}
			Map<String, String> area = db.first("areas", "aid", c.get("aid"));
			return Answer.of("Y", "成功").with("info", List.of(row("cid", area.get("cid"), "cname", area.get("cname"),
					"aid", area.get("aid"), "aname", area.get("aname"), "gid", c.get("gid"), "gname", c.get("name"))));
		});
		StubServer.Api sms = req -> {
			String phone = req.p("phonenum");
			if (!phone.matches("1[0-9]{10}")) {
				return Answer.of("1", "手机号码有误");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			db.delete("codes", "phonenum", phone);
			db.insert("codes", null, row("phonenum", phone, "code", code));
			// No message goes out from this stub: the code is only printed to the server's
			// console.
			System.out.println("stub server: code " + code + " sent to " + phone);
			return Answer.of("0", "发送成功");
		};
		s.flow("zhxq_sms_RL", sms);
		s.flow("zhxq_sms_RL_Voice", sms);
		s.flow("zhxq_logininfo", req -> {
			String phone = req.p("phonenum");
			if (!codeMatches(db, req)) {
				return Answer.of("1", "验证码错误");
			}
			if (db.first("users", "phonenum", phone) != null) {
				return Answer.of("1", "该手机号已注册");
			}
			Map<String, String> user = db.insert("users", "uid", row("uid", "", "phonenum", phone, "passwd", req.p("passwd")));
			db.delete("codes", "phonenum", phone);
			if (!req.p("gid").isEmpty()) {
				db.insert("user_communities", null, row("uid", user.get("uid"), "gid", req.p("gid"), "hid", req.p("hid"),
						"status", "Y", "usertype", req.p("usertype"), "username", phone, "realname", ""));
			}
			return Answer.of("0", "注册成功");
		});
		s.flow("zhxq_forgetpwd", req -> {
			Map<String, String> user = db.first("users", "phonenum", req.p("phonenum"));
			if (user == null) {
				return Answer.of("1", "该手机号未注册");
			}
			if (!codeMatches(db, req)) {
				return Answer.of("1", "验证码错误");
			}
			user.put("passwd", req.p("passwd"));
			db.delete("codes", "phonenum", req.p("phonenum"));
			return Answer.of("0", "密码修改成功，请重新登录");
		});
		s.flow("zhxq_getgarden", req -> {
			List<String> filter = new ArrayList<String>();
			for (String key : new String[] { "cid", "aid" }) {
				if (!req.p(key).isEmpty()) {
					filter.add(key);
					filter.add(req.p(key));
				}
			}
			return Answer.of("0", "成功").with("info", db.where("communities", filter.toArray(new String[0])));
		});
		s.flow("zhxq_getbuilding", req -> Answer.of("0", "成功").with("info", db.where("buildings", "gid", req.p("gid"))));
		s.flow("zhxq_gethouse", req -> {
			List<Map<String, String>> info = new ArrayList<Map<String, String>>();
			for (Map<String, String> h : db.where("houses", "gid", req.p("gid"), "bid", req.p("bid"))) {
				info.add(row("hid", h.get("hid"), "name", h.get("name")));
			}
			return Answer.of("0", "成功").with("info", info);
		});
		s.flow("zhxq_getphone", req -> {
			Map<String, String> h = db.first("houses", "hid", req.p("hid"));
			if (h == null) {
				return Answer.of("1", "房屋不存在");
			}
			return Answer.of("0", "成功").with("info", h.get("phone").isEmpty() ? List.of() : List.of(row("phone", h.get("phone"))));
		});
		s.flow("zhxq_set_bindgarden", req -> {
			Map<String, String> user = db.first("users", "uid", req.p("uid"));
			if (user == null || db.first("houses", "hid", req.p("hid"), "gid", req.p("gid"), "bid", req.p("bid")) == null) {
				return Answer.of("1", "绑定小区失败");
			}
			Map<String, String> uc = db.first("user_communities", "uid", req.p("uid"), "gid", req.p("gid"));
			if (uc == null) {
				uc = db.insert("user_communities", null, row("uid", req.p("uid"), "gid", req.p("gid"), "username", user.get("phonenum"), "realname", ""));
			}
			uc.putAll(row("status", "Y", "usertype", req.p("usertype")));
			GrzxApi.moveHouse(uc, req.p("hid"));
			return Answer.of("0", "绑定成功").with("gid", uc.get("gid")).with("status", uc.get("status")).with("hid", uc.get("hid"));
		});
	}

	private static boolean codeMatches(Db db, Request req) {
		return db.first("codes", "phonenum", req.p("phonenum"), "code", req.p("code")) != null;
	}

	private static Map<String, String> row(String... keyValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return row;
	}
}
