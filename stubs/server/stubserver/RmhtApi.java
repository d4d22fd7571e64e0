/*
 * Part of the stub server (see StubServer): topics (人大议事) with their replies, likes, follows and
 * collections; events (活动召集令) with their registrations, reports and comments; the users' notices.
 * Names and phones come from the login's tables (user_communities, users).
 */
package stubserver;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RmhtApi {
	static void register(StubServer s) {
		Db db = s.db;

		// 话题列表：type 4 正式议题（或关注满 10 人的预备议题），5 预备议题，3 我发的帖子
		s.flow("zhxq_topic_new", req -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> t : newestFirst(db.table("topics"))) {
				Map<String, String> v = topic(s, t, req.p("uid"));
				if ("3".equals(req.p("type")) ? req.p("uid").equals(t.get("UserId")) : req.p("type").equals(v.get("type"))) {
					out.add(v);
				}
			}
			return Answer.of("0", "成功").with("info", page(out, req.p("pageid"), req.p("pagenum")));
		});
		// 内容按 App 发来的 URL 编码保存，列表和详情解码后显示
		s.flow("zhxq_publishtopic", req -> {
			if (req.p("subject").trim().isEmpty()) {
				return Answer.of("1", "请输入标题");
			}
			db.insert("topics", "TopicId", row("UserId", req.p("uid"), "type", req.p("type").isEmpty() ? "5" : req.p("type"),
					"subject", req.p("subject"), "content", req.p("content"), "submitdate", now(), "picurl1", "",
					"picurl2", "", "picurl3", ""));
			return Answer.of("0", "发布成功");
		});
		s.flow("zhxq_deltopic", req -> {
			Map<String, String> t = db.first("topics", "TopicId", req.p("tid"));
			if (t == null || !req.p("uid").equals(t.get("UserId"))) {
				return Answer.of("1", "只能删除自己的帖子");
			}
			db.delete("topics", "TopicId", req.p("tid"));
			for (String table : new String[] { "topic_replies", "topic_likes", "topic_follows", "topic_collections" }) {
				db.delete(table, "tid", req.p("tid"));
			}
			return Answer.of("0", "删除成功");
		});
		s.flow("zhxq_liketopic", req -> mark(db, req, "topic_likes", "1", "您已经赞过了"));
		s.flow("zhxq_TopicAttention", req -> mark(db, req, "topic_follows", "1", "您已关注该话题"));
		s.flow("zhxq_addtopic", req -> mark(db, req, "topic_collections", "12", "话题已收藏"));
		s.flow("zhxq_get_replylist", req -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : db.where("topic_replies", "tid", req.p("tid"))) {
				out.add(row("rid", r.get("rid"), "uid", r.get("uid"), "name", name(db, r.get("uid")), "replycontent", r.get("replycontent")));
			}
			return Answer.of("0", "成功").with("totalnum", String.valueOf(out.size()))
					.with("info", page(out, req.p("pageid"), req.p("pagenum")));
		});
		s.flow("zhxq_subreply", req -> {
			if (db.first("topics", "TopicId", req.p("tid")) == null) {
				return Answer.of("1", "该帖子不存在，或许已被楼主删除");
			}
			db.insert("topic_replies", "rid", row("tid", req.p("tid"), "uid", req.p("uid"), "replycontent", decode(req.p("content")),
					"submitdate", now()));
			return Answer.of("0", "评论成功");
		});
		s.flow("zhxq_delreply", req -> db.delete("topic_replies", "rid", req.p("rid"), "uid", req.p("uid")) == 0
				? Answer.of("1", "只能删除自己的评论") : Answer.of("0", "删除成功"));

		// 活动列表：type 1 本小区最新活动，2 我报名的活动，3 我发起的活动
		s.flow("zhxq_GetUserEventCall", req -> {
			String uid = req.p("uid");
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> e : newestFirst(db.table("events"))) {
				String type = req.p("type");
				if ("1".equals(type) && req.p("gid").equals(e.get("gid")) || "3".equals(type) && uid.equals(e.get("UserId"))
						|| "2".equals(type) && db.first("event_registrations", "EventCallId", e.get("EventCallId"), "UserId", uid) != null) {
					out.add(event(db, e, uid));
				}
			}
			return Answer.of("0", "成功").with("info", page(out, req.p("CurrentPage"), req.p("PageSize")));
		});
		s.flow("zhxq_GetUserEventCallInfo", req -> {
			Map<String, String> e = db.first("events", "EventCallId", req.p("EventCallId"));
			return e == null ? Answer.of("1", "活动不存在") : Answer.of("0", "成功").with("info", Collections.singletonList(event(db, e, req.p("uid"))));
		});
		s.flow("zhxq_PublishUserEventCall", req -> {
			if (req.p("subject").trim().isEmpty()) {
				return Answer.of("1", "请输入标题");
			}
			String id = db.nextId("events", "EventCallId");
			Map<String, String> e = row("EventCallId", id, "UserId", req.p("uid"), "gid", req.p("gid"), "Subject", req.p("subject"),
					"Addr", req.p("addr"), "ContactPhone", req.p("phone"), "Content", req.p("content"), "BeginTime", req.p("begintime"),
					"EndTime", req.p("endtime"), "RegTime", req.p("regtime"), "LimitNum", req.p("limitnum"), "State", "N");
			for (int i = 1; i <= 3; i++) {
				e.put("picurl" + i, req.files.containsKey("picurl" + i) ? s.base() + "img/event" + id + "_" + i + ".png" : "");
			}
			db.insert("events", null, e);
			return Answer.of("0", "发起活动成功");
		});
		s.flow("zhxq_UserEventCallReg", req -> {
			Map<String, String> e = db.first("events", "EventCallId", req.p("EventCallId"));
			if (e == null || "Y".equals(e.get("State"))) {
				return Answer.of("1", "活动不存在或已取消");
			}
			Map<String, String> v = event(db, e, req.p("uid"));
			if (!"Y".equals(v.get("FlagReg"))) {
				return Answer.of("1", "您已报名");
			}
			if ("Y".equals(v.get("FlagOverTime"))) {
				return Answer.of("1", "报名时间已截止");
			}
			if (Integer.parseInt(v.get("RegNum")) >= Integer.parseInt(e.get("LimitNum"))) {
				return Answer.of("1", "报名人数已满");
			}
			db.insert("event_registrations", null, row("EventCallId", e.get("EventCallId"), "UserId", req.p("uid"), "ContactPhone", req.p("phone")));
			return Answer.of("0", "报名成功");
		});
		// 取消活动：FlagDelReply 为 Y 时一并删除评论
		s.flow("zhxq_UserEventCallDel", req -> {
			Map<String, String> e = db.first("events", "EventCallId", req.p("EventCallId"), "UserId", req.p("uid"));
			if (e == null) {
				return Answer.of("1", "只能取消自己发起的活动");
			}
			e.put("State", "Y");
			if ("Y".equals(req.p("FlagDelReply"))) {
				db.delete("event_comments", "EventCallId", req.p("EventCallId"));
			}
			return Answer.of("0", "取消成功");
		});
		s.flow("zhxq_UserEventCallTip", req -> {
			db.insert("event_reports", null, row("EventCallId", req.p("EventCallId"), "UserId", req.p("uid"), "content", decode(req.p("content"))));
			return Answer.of("Y", "举报成功");
		});
		s.flow("zhxq_GetUserEventCallReplyList", req -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> c : db.where("event_comments", "EventCallId", req.p("EventCallId"))) {
				out.add(row("UserName", name(db, c.get("UserId")), "Content", c.get("Content"), "ReplyTime", c.get("ReplyTime")));
			}
			return Answer.of("0", "成功").with("info", page(out, req.p("CurrentPage"), req.p("PageSize")));
		});
		s.flow("zhxq_UserEventCallReply", req -> {
			if (db.first("events", "EventCallId", req.p("EventCallId")) == null) {
				return Answer.of("1", "活动不存在");
			}
			db.insert("event_comments", "id", row("EventCallId", req.p("EventCallId"), "UserId", req.p("uid"),
					"Content", decode(req.p("content")), "ReplyTime", now()));
			return Answer.of("Y", "发布成功");
		});
		s.flow("sp_zhxq_GetUserEventCallReg", req -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : db.where("event_registrations", "EventCallId", req.p("EventCallId"))) {
				out.add(row("UserId", r.get("UserId"), "ContactPhone", r.get("ContactPhone"), "username", name(db, r.get("UserId"))));
			}
			return Answer.of("Y", "成功").with("info", out);
		});

		// 用户通知：kind 为 pub（公开通知）或 pri（个人通知），FlagRead 为 Y 时已读
		s.flow("zhxq_GetUserNotic", req -> Answer.of("0", "成功").with("info", newestFirst(db.where("user_notices", "uid", req.p("uid")))));
		s.flow("zhxq_SetReadUserNotic", req -> {
			Map<String, String> n = db.first("user_notices", "NoticeId", req.p("NoticeId"), "uid", req.p("uid"));
			if (n == null) {
				return Answer.of("1", "通知不存在");
			}
			n.put("FlagRead", "Y");
			return Answer.of("0", "成功");
		});
		s.flow("zhxq_unread", req -> Answer.of("0", "成功").with("info", Collections.singletonList(row(
				"prinotice", String.valueOf(db.where("user_notices", "uid", req.p("uid"), "kind", "pri", "FlagRead", "N").size()),
				"pubnotice", String.valueOf(db.where("user_notices", "uid", req.p("uid"), "kind", "pub", "FlagRead", "N").size())))));
	}

	/** Adds the user's like, follow or collection of a topic once. */
	private static Answer mark(Db db, Request req, String table, String againState, String again) {
		if (db.first("topics", "TopicId", req.p("tid")) == null) {
			return Answer.of("1", "该帖子不存在，或许已被楼主删除");
		}
		if (db.first(table, "tid", req.p("tid"), "uid", req.p("uid")) != null) {
			return Answer.of(againState, again);
		}
		db.insert(table, null, row("tid", req.p("tid"), "uid", req.p("uid")));
		return Answer.of("0", "成功");
	}

	/** A topic as the user sees it: the poster's name and avatar, the counts and the user's own flags. */
	private static Map<String, String> topic(StubServer s, Map<String, String> t, String uid) {
		Db db = s.db;
		Map<String, String> v = new LinkedHashMap<String, String>(t);
		String tid = t.get("TopicId");
		Map<String, String> poster = db.first("users", "uid", t.get("UserId"));
		v.put("username", name(db, t.get("UserId")));
		v.put("headpicurl", s.base() + "img/head" + t.get("UserId") + ".png");
		v.put("phonenum", poster == null ? "" : poster.get("phonenum"));
		v.put("ZanNum", count(db, "topic_likes", tid, null));
		v.put("FlagMyZan", flag(count(db, "topic_likes", tid, uid)));
		v.put("ReplyNum", count(db, "topic_replies", tid, null));
		v.put("FlagMyReply", flag(count(db, "topic_replies", tid, uid)));
		v.put("AttentionNum", count(db, "topic_follows", tid, null));
		v.put("FlagMyAttention", flag(count(db, "topic_follows", tid, uid)));
		v.put("isno", flag(count(db, "topic_collections", tid, uid)));
		if (Integer.parseInt(v.get("AttentionNum")) >= 10) {
			v.put("type", "4");
		}
		return v;
	}

	private static String count(Db db, String table, String tid, String uid) {
		return String.valueOf(uid == null ? db.where(table, "tid", tid).size() : db.where(table, "tid", tid, "uid", uid).size());
	}

	private static String flag(String count) {
		return "0".equals(count) ? "N" : "Y";
	}

	/** An event as the user sees it; the flags are "Y" when they hold (FlagReg: the user may still sign up). */
	private static Map<String, String> event(Db db, Map<String, String> e, String uid) {
		Map<String, String> v = new LinkedHashMap<String, String>(e);
		String id = e.get("EventCallId");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		v.put("UserName", name(db, e.get("UserId")));
		v.put("RegNum", String.valueOf(db.where("event_registrations", "EventCallId", id).size()));
		v.put("ReplyNum", String.valueOf(db.where("event_comments", "EventCallId", id).size()));
		v.put("FlagOwner", uid.equals(e.get("UserId")) ? "Y" : "N");
		v.put("FlagReg", db.first("event_registrations", "EventCallId", id, "UserId", uid) == null ? "Y" : "N");
		v.put("FlagOverTime", e.get("RegTime").compareTo(today) < 0 ? "Y" : "N");
		v.put("FlagEnd", e.get("EndTime").compareTo(today) < 0 ? "Y" : "N");
		return v;
	}

	/** The real name that the user gave in the first community joined. */
	private static String name(Db db, String uid) {
		Map<String, String> n = db.first("user_communities", "uid", uid);
		return n == null ? "" : n.get("realname");
	}

	private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>(rows);
		Collections.reverse(copy);
		return copy;
	}

	/** Page "page" (from 1) of "size" rows. */
	private static List<Map<String, String>> page(List<Map<String, String>> rows, String page, String size) {
		int n = size.isEmpty() ? 10 : Integer.parseInt(size);
		int from = Math.min(rows.size(), ((page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * n);
		return rows.subList(from, Math.min(rows.size(), from + n));
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			r.put(kv[i], kv[i + 1]);
		}
		return r;
	}

	/** Text that the app sent URL-encoded. */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
