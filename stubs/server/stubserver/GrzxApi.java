/*
 * Part of the stub server (see StubServer): the personal centre (个人中心): help topics and the web
 * pages' HTML, the house's accounts (the bindings of LoginApi's user_communities), invitation codes,
 * feedback, the profile and password (the table "users" of LoginApi), and a repair request's detail,
 * progress, confirmation and rating (the table "repair", whose list and submit are in WybxApi).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GrzxApi {
	static void register(final StubServer s) {
		// 使用帮助：全部帮助主题，每个主题的页面在 zhxq_help_page
		s.flow("zhxq_GetHelp", req -> new Answer().with("state", "Y").with("msg", "").with("info", s.db.table("grzx_help")));
		s.flow("zhxq_help_page", req -> {
			Map<String, String> help = s.db.first("grzx_help", "HelpId", req.p("HelpId"));
			return help == null ? "<html><body>该帮助不存在</body></html>" : page(help.get("HelpName"), help.get("HelpText"));
		});
		// 房下帐号：与房主（uid）绑定同一房屋（gid、hid）的其他用户；新绑定的未认证，认证（FlagCheck、UserType）记在绑定上
		s.flow("zhxq_house_accountlist", req -> Answer.of("0", "").with("info", houseAccounts(s.db, req.p("uid"), req.p("gid"), req.p("hid"))));
		// 删除：该用户解除与房主房屋的绑定，留在小区中
		s.flow("zhxq_house_delaccount", req -> {
			Map<String, String> admin = s.db.first("user_communities", "uid", req.p("uid"), "gid", req.p("gid"));
			Map<String, String> user = s.db.first("users", "phonenum", req.p("phonenum"));
			Map<String, String> account = admin == null || user == null || admin.get("hid").isEmpty() || user.get("uid").equals(req.p("uid")) ? null
					: s.db.first("user_communities", "uid", user.get("uid"), "gid", req.p("gid"), "hid", admin.get("hid"));
			if (account == null) {
				return Answer.of("1", "该帐号不存在");
			}
			moveHouse(account, "");
			return Answer.of("0", "删除成功");
		});
		s.flow("zhxq_frz", req -> {
			boolean admin = !req.p("HouseId").isEmpty() && !req.p("UserId").equals(req.p("AdminId"))
					&& s.db.first("user_communities", "uid", req.p("AdminId"), "hid", req.p("HouseId")) != null;
			Map<String, String> account = admin ? s.db.first("user_communities", "uid", req.p("UserId"), "hid", req.p("HouseId")) : null;
			if (account == null) {
				return Answer.of("1", "该帐号不存在");
			}
			account.put("FlagCheck", req.p("FlagCheck"));
			account.put("UserType", req.p("UserType"));
			return Answer.of("0", "认证成功");
		});
		// 邀请码：每个用户在每个小区一个，第一次请求时生成
		s.flow("zhxq_getinvitation", req -> {
			Map<String, String> code = s.db.first("grzx_invitation", "uid", req.p("uid"), "gid", req.p("gid"));
			if (code == null) {
				code = row("uid", req.p("uid"), "gid", req.p("gid"), "code", "YQ" + s.db.nextId("grzx_invitation", "id"));
				s.db.insert("grzx_invitation", "id", code);
			}
			return Answer.of("0", "").with("info", Arrays.asList(row("code", code.get("code"))));
		});
		// 用后感
		s.flow("zhxq_yhfk", req -> {
			s.db.insert("grzx_feedback", "id", row("uid", req.p("uid"), "content", req.p("content")));
			return Answer.of("0", "提交成功");
		});
		// 个人资料：用户名（该用户的第一个小区里的）和性别
		s.flow("zhxq_logininfo_new", req -> {
			Map<String, String> user = s.db.first("users", "uid", req.p("uid"));
			if (user == null) {
				return Answer.of("1", "用户不存在");
			}
			Map<String, String> community = s.db.first("user_communities", "uid", req.p("uid"));
			return Answer.of("0", "").with("info", Arrays.asList(row("username", community == null ? "" : community.get("username"),
					"sex", user.get("sex") == null ? "" : user.get("sex"))));
		});
		// 修改个人信息：type 3 密码（旧密码MD5#新密码MD5），type 6 性别
		s.flow("zhxq_updateinfo", req -> {
			Map<String, String> user = s.db.first("users", "uid", req.p("uid"));
			if (user == null) {
				return Answer.of("1", "用户不存在");
			}
			if ("6".equals(req.p("type"))) {
				user.put("sex", req.p("content"));
				return Answer.of("0", "修改成功");
			}
			String[] pwd = req.p("content").split("#");
			if (!"3".equals(req.p("type")) || pwd.length != 2) {
				return Answer.of("1", "提交失败！");
			}
			if (!pwd[0].equals(user.get("passwd"))) {
				return Answer.of("1", "旧密码错误！");
			}
			user.put("passwd", pwd[1]);
			return Answer.of("0", "修改成功");
		});
		// 报修详情：DetailsResults 的键
		s.flow("zhxq_GetUserRepairDetail", req -> {
			Map<String, String> repair = s.db.first("repair", "UserRepairId", req.p("UserRepairId"));
			if (repair == null) {
				return repairAnswer("N", "该报修不存在");
			}
			Map<String, String> detail = new LinkedHashMap<String, String>(repair);
			Map<String, String> member = s.db.first("user_communities", "uid", repair.get("uid"), "gid", repair.get("GardenId"));
			detail.put("UserName", member == null ? "" : member.get("realname"));
			detail.put("Addr", repair.get("addr"));
			detail.put("State", repair.get("state"));
			detail.put("logtime", repair.get("times"));
			return repairAnswer("Y", "").with("info", Arrays.asList(detail));
		});
		// 报修进度
		s.flow("zhxq_GetUserRepairInfo", req -> repairAnswer("Y", "").with("info",
				s.db.where("grzx_repair_progress", "UserRepairId", req.p("UserRepairId"))));
		// 已处理的报修：用户确认完成（Y）或退回处理（N），留言记入进度
		s.flow("zhxq_UpdateUserRepair", req -> {
			Map<String, String> repair = s.db.first("repair", "UserRepairId", req.p("UserRepairId"), "state", "3");
			if (repair == null) {
				return repairAnswer("N", "该报修不能确认");
			}
			boolean done = "Y".equals(req.p("ActionType"));
			repair.put("state", done ? "4" : "2");
			repair.put("StateName", done ? "已完成" : "处理中");
			s.db.insert("grzx_repair_progress", null, row("UserRepairId", req.p("UserRepairId"), "logtime", now(), "content",
					(done ? "用户确认完成：" : "用户退回处理：") + req.p("content"), "picurl1", "", "picurl2", "", "picurl3", ""));
			return repairAnswer("Y", "");
		});
		// 评价已完成的报修
		s.flow("zhxq_AddUserRepairComment", req -> {
			Map<String, String> repair = s.db.first("repair", "UserRepairId", req.p("UserRepairId"), "state", "4", "FlagIsComment", "N");
			if (repair == null) {
				return repairAnswer("N", "该报修不能评价");
			}
			for (String key : new String[] { "ResponseSpeed", "ServiceAttitude", "ServiceQuality" }) {
				repair.put(key, req.p(key));
			}
			repair.put("Commentcontent", req.p("content"));
			repair.put("FlagIsComment", "Y");
			return repairAnswer("Y", "评价成功");
		});
	}

	private static Answer repairAnswer(String ret, String retMsg) {
		return new Answer().with("ret", ret).with("retMsg", retMsg);
	}

	/** The house's other accounts, when the asking user is bound to it. */
	private static List<Map<String, String>> houseAccounts(Db db, String uid, String gid, String hid) {
		List<Map<String, String>> info = new ArrayList<Map<String, String>>();
		if (hid.isEmpty() || db.first("user_communities", "uid", uid, "gid", gid, "hid", hid) == null) {
			return info;
		}
		for (Map<String, String> uc : db.where("user_communities", "gid", gid, "hid", hid)) {
			if (!uc.get("uid").equals(uid)) {
				info.add(row("UserId", uc.get("uid"), "phonenum", db.first("users", "uid", uc.get("uid")).get("phonenum"), "username",
						uc.get("realname").isEmpty() ? uc.get("username") : uc.get("realname"), "UserType",
						uc.containsKey("UserType") ? uc.get("UserType") : "", "FlagCheck", "Y".equals(uc.get("FlagCheck")) ? "Y" : "N"));
			}
		}
		return info;
	}

	/** A binding moves to another house (or to none): the old house owner's verification goes with it. */
	static void moveHouse(Map<String, String> binding, String hid) {
		binding.put("hid", hid);
		binding.keySet().removeAll(List.of("FlagCheck", "UserType"));
	}

	/** A help or web page (StubServer serves the table "pages" with it), as the app's web view shows it. */
	static String page(String title, String text) {
		return "<html><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
	}

	private static Map<String, String> row(String... keyValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return row;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
	}
}
