/*
 * Part of the stub server (see StubServer): the mall (ecmobile, "?url=/<route>" with a "json="
 * body), answering {"status":{"succeed":1|0,"error_code":..},"data":..}. Tables: mall_users (the
 * mall account of an app uid), mall_sessions, mall_categories, mall_goods (with mall_goods_pics,
 * mall_goods_props, mall_goods_guar), mall_comments, mall_collects, mall_carts, mall_shipping,
 * mall_addresses, mall_orders and mall_order_goods. MallCommunityApi holds the community answers
 * of the same area.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MallApi {
	/** The order states that the app's list asks for, and the text that it shows for each. */
	private static final Map<String, String> STATUS_TEXT = new LinkedHashMap<String, String>();
	static {
		STATUS_TEXT.put("await_pay", "待付款");
		STATUS_TEXT.put("await_ship", "已付款");
		STATUS_TEXT.put("shipped", "待收货");
		STATUS_TEXT.put("finished", "已完成");
		STATUS_TEXT.put("canceled", "已取消");
	}

	/** A mall request whose session has been checked. */
	private interface SessionApi {
		Object handle(JsonObject json, String userId) throws Exception;
	}

	static void register(StubServer s) {
		final Db db = s.db;
		s.mall("/user/synlogin", req -> {
			Map<String, String> user = db.first("mall_users", "uid", json(req).get("uid").getAsString());
			if (user == null) {
				return fail(6, "用户不存在");
			}
			Map<String, String> session = db.insert("mall_sessions", null,
					row("sid", UUID.randomUUID().toString().replace("-", ""), "uid", user.get("user_id")));
			return ok(Map.of("session", session));
		});
		s.mall("/user/synregister", req -> {
			JsonObject json = json(req);
			String uid = json.get("uid").getAsString();
			if (uid.isEmpty() || db.first("users", "uid", uid) == null || db.first("mall_users", "uid", uid) != null) {
				return fail(11, "注册失败");
			}
			db.insert("mall_users", "user_id", row("user_id", "", "uid", uid, "name", json.get("name").getAsString(),
					"password", json.get("password").getAsString()));
			return ok(null);
		});
		s.mall("/category", req -> ok(db.table("mall_categories")));
		s.mall("/home/category", req -> {
			List<Object> data = new ArrayList<Object>();
			for (Map<String, String> c : db.table("mall_categories")) {
				List<Object> goods = new ArrayList<Object>();
				for (Map<String, String> g : db.where("mall_goods", "cat_id", c.get("id"))) {
					goods.add(Map.of("id", g.get("id"), "name", g.get("name"), "shop_price", g.get("shop_price"), "img", img(g.get("img"))));
				}
				if (!goods.isEmpty()) {
					data.add(Map.of("id", c.get("id"), "name", c.get("name"), "goods", goods));
				}
			}
			return ok(data);
		});
		// 搜索：按分类和名称中的关键字
		s.mall("/search", req -> {
			JsonObject filter = json(req).getAsJsonObject("filter");
			String cat = str(filter, "category_id");
			String keywords = str(filter, "keywords");
			List<Object> data = new ArrayList<Object>();
			for (Map<String, String> g : db.table("mall_goods")) {
				if ((cat.isEmpty() || cat.equals(g.get("cat_id"))) && g.get("name").contains(keywords)) {
					data.add(simpleGoods(g, null));
				}
			}
			return ok(data);
		});
		s.mall("/goods", req -> {
			Map<String, String> g = db.first("mall_goods", "id", str(json(req), "goods_id"));
			if (g == null) {
				return fail(13, "商品不存在");
			}
			List<Object> pictures = new ArrayList<Object>();
			for (Map<String, String> p : db.where("mall_goods_pics", "goods_id", g.get("id"))) {
				pictures.add(img(p.get("url")));
			}
			List<Object> props = new ArrayList<Object>();
			for (Map<String, String> p : db.where("mall_goods_props", "goods_id", g.get("id"))) {
				props.add(Map.of("name", p.get("name"), "value", p.get("value")));
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("id", g.get("id"));
			data.put("goods_name", g.get("name"));
			data.put("shop_price", g.get("shop_price"));
			data.put("market_price", g.get("market_price"));
			data.put("goods_number", g.get("goods_number"));
			data.put("img", img(g.get("img")));
			data.put("pictures", pictures);
			data.put("properties", props);
			data.put("goods_guar", db.where("mall_goods_guar", "goods_id", g.get("id")));
			return ok(data);
		});
		s.mall("/goods/desc", req -> {
			Map<String, String> g = db.first("mall_goods", "id", str(json(req), "goods_id"));
			return g == null ? fail(13, "商品不存在") : ok(g.get("goods_desc"));
		});
		s.mall("/comments/list", req -> {
			JsonObject json = json(req);
			JsonObject pagination = json.getAsJsonObject("pagination");
			int page = Integer.parseInt(str(pagination, "page"));
			int count = Integer.parseInt(str(pagination, "count"));
			List<Map<String, String>> all = db.where("mall_comments", "goods_id", str(json, "goods_id"));
			List<Map<String, String>> data = all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count));
			return ok(data).with("paginated", Map.of("total", all.size(), "count", data.size(), "more", page * count < all.size() ? 1 : 0));
		});
		s.mall("/comments/add", req -> {
			JsonObject json = json(req);
			String content = str(json, "content");
			Map<String, String> user = db.first("users", "uid", str(json, "uid"));
			if (user == null || content.isEmpty() || db.first("mall_goods", "id", str(json, "goods_id")) == null) {
				return fail(101, "评论失败");
			}
			db.insert("mall_comments", "id", row("id", "", "goods_id", str(json, "goods_id"), "author", user.get("phonenum"),
					"content", content, "create", now()));
			return ok(null);
		});
		session(s, "/user/collect/list", (json, user) -> {
			List<Object> data = new ArrayList<Object>();
			for (Map<String, String> c : db.where("mall_collects", "user_id", user)) {
				data.add(simpleGoods(db.first("mall_goods", "id", c.get("goods_id")), c.get("rec_id")));
			}
			return ok(data);
		});
		session(s, "/user/collect/create", (json, user) -> {
			String goods = str(json, "goods_id");
			if (db.first("mall_goods", "id", goods) == null) {
				return fail(13, "商品不存在");
			}
			if (db.first("mall_collects", "user_id", user, "goods_id", goods) == null) {
				db.insert("mall_collects", "rec_id", row("rec_id", "", "user_id", user, "goods_id", goods));
			}
			return ok(null);
		});
		session(s, "/user/collect/delete", (json, user) -> db.delete("mall_collects", "user_id", user, "rec_id", str(json, "rec_id")) == 0
				? fail(8, "收藏不存在") : ok(null));
		// 加入购物车；立即购买（is_buynow）另放一行，不进购物车列表
		session(s, "/cart/create", (json, user) -> {
			String goods = str(json, "goods_id");
			String buynow = "1".equals(str(json, "is_buynow")) ? "1" : "0";
			int number = Integer.parseInt(str(json, "number"));
			if (db.first("mall_goods", "id", goods) == null || number <= 0) {
				return fail(10008, "加入购物车失败");
			}
			if ("1".equals(buynow)) {
				db.delete("mall_carts", "user_id", user, "is_buynow", "1");
			}
			Map<String, String> line = db.first("mall_carts", "user_id", user, "goods_id", goods, "is_buynow", buynow);
			if (line == null) {
				db.insert("mall_carts", "rec_id", row("rec_id", "", "user_id", user, "goods_id", goods, "goods_number", "" + number, "is_buynow", buynow));
			} else {
				line.put("goods_number", "" + (Integer.parseInt(line.get("goods_number")) + number));
			}
			return ok(null);
		});
		session(s, "/cart/list", (json, user) -> {
			List<Object> lines = new ArrayList<Object>();
			double total = 0;
			for (Map<String, String> c : db.where("mall_carts", "user_id", user, "is_buynow", "0")) {
				Map<String, String> g = db.first("mall_goods", "id", c.get("goods_id"));
				lines.add(Map.of("rec_id", c.get("rec_id"), "goods_id", g.get("id"), "goods_name", g.get("name"), "goods_price",
						g.get("shop_price"), "goods_number", c.get("goods_number"), "img", img(g.get("img"))));
				total += Double.parseDouble(g.get("shop_price")) * Integer.parseInt(c.get("goods_number"));
			}
			return ok(Map.of("goods_list", lines, "total", Map.of("goods_price", String.format("%.2f", total), "real_goods_count", "" + lines.size())));
		});
		session(s, "/cart/update", (json, user) -> {
			Map<String, String> line = db.first("mall_carts", "user_id", user, "rec_id", str(json, "rec_id"));
			if (line == null) {
				return fail(10008, "购物车中没有该商品");
			}
			line.put("goods_number", "" + Math.max(0, Integer.parseInt(str(json, "new_number"))));
			return ok(null);
		});
		session(s, "/cart/delete", (json, user) -> db.delete("mall_carts", "user_id", user, "rec_id", str(json, "rec_id")) == 0
				? fail(10008, "购物车中没有该商品") : ok(null));
		session(s, "/address/list", (json, user) -> ok(db.where("mall_addresses", "user_id", user)));
		session(s, "/address/setDefault", (json, user) -> {
			if (db.first("mall_addresses", "user_id", user, "id", str(json, "address_id")) == null) {
				return fail(8, "地址不存在");
			}
			for (Map<String, String> a : db.where("mall_addresses", "user_id", user)) {
				a.put("default_address", a.get("id").equals(str(json, "address_id")) ? "1" : "0");
			}
			return ok(null);
		});
		session(s, "/address/delete", (json, user) -> db.delete("mall_addresses", "user_id", user, "id", str(json, "address_id")) == 0
				? fail(8, "地址不存在") : ok(null));
		session(s, "/flow/checkOrder", (json, user) -> {
			if (buying(db, user, json, null).isEmpty()) {
				return fail(10002, "购物车中没有商品");
			}
			return ok(Map.of("consignee", db.where("mall_addresses", "user_id", user, "default_address", "1"),
					"shipping_list", db.table("mall_shipping")));
		});
		// 下单：所选商品、默认收货地址和配送方式，运费计入总价；下单的商品移出购物车
		session(s, "/flow/done", (json, user) -> {
			List<Map<String, String>> lines = buying(db, user, json, str(json, "goods_ids"));
			Map<String, String> address = db.first("mall_addresses", "user_id", user, "default_address", "1");
			Map<String, String> shipping = db.first("mall_shipping", "shipping_id", str(json, "shipping_id"));
			if (lines.isEmpty() || address == null || shipping == null) {
				return fail(10001, lines.isEmpty() ? "购物车中没有商品" : "请选择收货地址和配送方式");
			}
			String orderId = db.nextId("mall_orders", "order_id");
			double amount = Double.parseDouble(shipping.get("shipping_fee"));
			for (Map<String, String> c : lines) {
				Map<String, String> g = db.first("mall_goods", "id", c.get("goods_id"));
				amount += Double.parseDouble(g.get("shop_price")) * Integer.parseInt(c.get("goods_number"));
				db.insert("mall_order_goods", null, row("order_id", orderId, "goods_id", g.get("id"), "goods_name", g.get("name"),
						"goods_price", g.get("shop_price"), "goods_number", c.get("goods_number")));
				db.table("mall_carts").remove(c);
			}
			String sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", Integer.parseInt(orderId));
			String total = String.format("%.2f", amount);
			db.insert("mall_orders", null, row("order_id", orderId, "order_sn", sn, "user_id", user, "order_time", now(), "status", "await_pay",
					"total_fee", total, "address_id", address.get("id"), "shipping_fee", shipping.get("shipping_fee"),
					"inv_type", str(json, "inv_type"), "inv_content", str(json, "inv_content"), "inv_payee", str(json, "inv_payee")));
			return ok(Map.of("order_id", Integer.parseInt(orderId), "order_info", Map.of("order_sn", sn, "order_amount", total,
					"subject", lines.size() + "件商品")));
		});
		session(s, "/order/list", (json, user) -> {
			List<Object> data = new ArrayList<Object>();
			for (Map<String, String> o : db.where("mall_orders", "user_id", user, "status", str(json, "type"))) {
				List<Map<String, String>> goods = new ArrayList<Map<String, String>>();
				for (Map<String, String> g : db.where("mall_order_goods", "order_id", o.get("order_id"))) {
					Map<String, String> line = new LinkedHashMap<String, String>(g);
					line.put("img", db.first("mall_goods", "id", g.get("goods_id")).get("img"));
					goods.add(line);
				}
				Map<String, Object> order = new LinkedHashMap<String, Object>();
				order.put("order_id", o.get("order_id"));
				order.put("order_sn", o.get("order_sn"));
				order.put("order_time", o.get("order_time"));
				order.put("order_status", STATUS_TEXT.get(o.get("status")));
				order.put("total_fee", o.get("total_fee"));
				order.put("order_info", Map.of("subject", goods.get(0).get("goods_name") + (goods.size() > 1 ? "等" + goods.size() + "件商品" : "")));
				List<Object> goodsList = new ArrayList<Object>();
				for (Map<String, String> g : goods) {
					goodsList.add(Map.of("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_price", g.get("goods_price"),
							"goods_number", g.get("goods_number"), "img", img(g.get("img"))));
				}
				order.put("goods_list", goodsList);
				data.add(order);
			}
			return ok(data);
		});
		session(s, "/order/cancel", (json, user) -> move(db, user, json, "await_pay", "canceled"));
		session(s, "/order/affirmReceived", (json, user) -> move(db, user, json, "shipped", "finished"));
		MallCommunityApi.register(s);
	}

	/** A route that needs a live session: {"session":{"uid","sid"}} of a synlogin. */
	private static void session(StubServer s, String route, SessionApi api) {
		s.mall(route, req -> {
			JsonObject json = json(req);
			JsonObject session = json.getAsJsonObject("session");
			if (session == null || s.db.first("mall_sessions", "sid", str(session, "sid"), "uid", str(session, "uid")) == null) {
				return fail(100, "您的帐号已过期");
			}
			return api.handle(json, str(session, "uid"));
		});
	}

	/** The cart lines being bought: the buy-now line, or the cart's lines of these goods (all when null). */
	private static List<Map<String, String>> buying(Db db, String user, JsonObject json, String goodsIds) {
		boolean buynow = "1".equals(str(json, "is_buynow"));
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : db.where("mall_carts", "user_id", user, "is_buynow", buynow ? "1" : "0")) {
			if ((goodsIds == null || ("," + goodsIds + ",").contains("," + c.get("goods_id") + ",")) && !"0".equals(c.get("goods_number"))) {
				lines.add(c);
			}
		}
		return lines;
	}

	private static Answer move(Db db, String user, JsonObject json, String from, String to) {
		Map<String, String> order = db.first("mall_orders", "user_id", user, "order_id", str(json, "order_id"), "status", from);
		if (order == null) {
			return fail(10009, "订单状态不允许此操作");
		}
		order.put("status", to);
		return ok(null);
	}

	private static Map<String, Object> simpleGoods(Map<String, String> g, String recId) {
		Map<String, Object> goods = new LinkedHashMap<String, Object>();
		goods.put("goods_id", g.get("id"));
		if (recId != null) {
			goods.put("rec_id", recId);
		}
		goods.put("name", g.get("name"));
		goods.put("shop_price", g.get("shop_price"));
		goods.put("market_price", g.get("market_price"));
		goods.put("img", img(g.get("img")));
		return goods;
	}

	private static Map<String, String> img(String url) {
		return Map.of("thumb", url, "small", url, "url", url);
	}

	private static JsonObject json(Request req) {
		String json = req.p("json");
		return json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
	}

	private static String str(JsonObject json, String key) {
		return json == null || !json.has(key) || json.get(key).isJsonNull() ? "" : json.get(key).getAsString();
	}

	private static Answer ok(Object data) {
		return new Answer().with("status", Map.of("succeed", 1)).with("data", data);
	}

	private static Answer fail(int code, String desc) {
		return new Answer().with("status", Map.of("succeed", 0, "error_code", code, "error_desc", desc));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static Map<String, String> row(String... keyValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return row;
	}
}
