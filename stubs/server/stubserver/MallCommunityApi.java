/*
 * Part of the stub server (see StubServer): the community answers of the mall and payments area.
 * Addresses added from the app's own form go into the mall's table, mall_addresses. Bills (table
 * bills, by house) are paid from the wallet (wallets: balance and frozen amount in fen), which also
 * holds the parking balance; money_details records its movements. Also cars, invoices,
 * paypasswords, the payee of Alipay (alipay), and the user's communities (user_communities).
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallCommunityApi {

	static void register(StubServer s) {
		final Db db = s.db;
		// 新增收货地址：Addr 为“省 市 区”
		s.flow("zhxq_AddUserAddr", req -> {
			Map<String, String> user = db.first("mall_users", "uid", req.p("uid"));
			if (user == null) {
				return Answer.of("N", "请先登录商城");
			}
			Map<String, String> address = MallApi.row("id", "", "user_id", user.get("user_id"), "default_address",
					db.first("mall_addresses", "user_id", user.get("user_id")) == null ? "1" : "0");
			db.insert("mall_addresses", "id", fill(address, req));
			return Answer.of("Y", "添加成功");
		});
		s.flow("zhxq_UpdateUserAddr", req -> {
			Map<String, String> address = db.first("mall_addresses", "id", req.p("UserAddrId"));
			if (address == null) {
				return Answer.of("N", "地址不存在");
			}
			fill(address, req);
			return Answer.of("Y", "修改成功");
		});
		// 账单：该房屋某一缴费类型的已缴（Y）或未缴（N）账单
		s.flow("zhxq_GetPayBill", req -> Answer.of("0", "成功").with("info",
				db.where("bills", "hid", req.p("hid"), "paytype", req.p("paytype"), "FlagPay", req.p("flagtype"))));
		// 钱包缴费：可用余额足够时扣款，账单记为已缴
		s.flow("zhxq_UpdatePay", req -> {
			List<Map<String, String>> bills = unpaid(db, req.p("payid"));
			Map<String, String> wallet = db.first("wallets", "uid", req.p("uid"));
			if (bills == null) {
				return Answer.of("N", "账单不存在或已缴");
			}
			long total = 0;
			for (Map<String, String> b : bills) {
				total += fen(b.get("PayAmt"));
			}
			if (wallet == null || Long.parseLong(wallet.get("balance")) - Long.parseLong(wallet.get("FreezingAmt")) < total) {
				return Answer.of("N", "余额不足，请先充值");
			}
			wallet.put("balance", "" + (Long.parseLong(wallet.get("balance")) - total));
			for (Map<String, String> b : bills) {
				b.put("FlagPay", "Y");
				b.put("PayTime", MallApi.now());
			}
			db.insert("money_details", null, MallApi.row("userid", req.p("uid"), "vardate", MallApi.now(), "varitem", bills.get(0).get("title"),
					"varmoney", "-" + yuan(total), "DetNote", req.p("payid")));
			return Answer.of("Y", "缴费成功");
		});
		s.flow("zhxq_backfill", req -> unpaid(db, req.p("orderno")) == null ? Answer.of("1", "账单不存在或已缴") : Answer.of("0", "成功"));
		s.flow("zhxq_getbill_zfbinfo", req -> unpaid(db, req.p("orderid")) == null ? Answer.of("N", "账单不存在或已缴")
				: Answer.of("Y", "成功").with("publickey", db.table("alipay").get(0).get("publickey")));
		s.flow("zhxq_park_getBalance", req -> {
			Map<String, String> wallet = db.first("wallets", "uid", req.p("uid"));
			return wallet == null ? Answer.of("N", "账户不存在")
					: Answer.of("Y", "成功").with("balance", wallet.get("balance")).with("FreezingAmt", wallet.get("FreezingAmt"));
		});
		s.flow("zhxq_GetMoneyDet", req -> Answer.of("Y", "成功").with("info", db.where("money_details", "userid", req.p("uid"))));
		s.flow("zhxq_mycar_getlist", req -> Answer.of("Y", "成功").with("info", db.where("cars", "uid", req.p("uid"))));
		// 按手机号找到要为其充值的用户
		s.flow("zhxq_getuid", req -> {
			Map<String, String> user = db.first("users", "phonenum", req.p("phonenum"));
			if (user == null) {
				return Answer.of("N", "该手机号未注册");
			}
			Map<String, String> uc = db.first("user_communities", "uid", user.get("uid"));
			return Answer.of("Y", "成功").with("uid", user.get("uid")).with("username", uc == null ? user.get("phonenum") : uc.get("realname"));
		});
		// 可开发票金额：充值总额减去已开的发票
		s.flow("zhxq_GetInvoice", req -> Answer.of("Y", "成功").with("info", List.of(Map.of("InvoiceAmt", yuan(invoiceable(db, req.p("uid")))))));
		s.flow("zhxq_AddInvoice", req -> {
			long amount = fen(req.p("Amt")) * Long.parseLong(req.p("InvoiceNum"));
			if (amount <= 0 || amount > invoiceable(db, req.p("uid"))) {
				return Answer.of("N", "开票金额超出可开票金额");
			}
			Map<String, String> invoice = MallApi.row("uid", req.p("uid"));
			for (String key : new String[] { "Recipients", "Addr", "Catego", "InvoiceNum", "Amt", "Content", "Title", "phonenum" }) {
				invoice.put(key, req.p(key));
			}
			db.insert("invoices", null, invoice);
			return Answer.of("Y", "提交成功");
		});
		s.flow("zhxq_CheckPayPasswd", req -> {
			Map<String, String> pwd = db.first("paypasswords", "uid", req.p("uid"));
			return pwd == null || pwd.get("paypasswd").equals(req.p("paypasswd")) ? Answer.of("Y", "成功") : Answer.of("N", "原支付密码错误");
		});
		s.flow("zhxq_SetPayPasswd", req -> {
			db.delete("paypasswords", "uid", req.p("uid"));
			db.insert("paypasswords", null, MallApi.row("uid", req.p("uid"), "paypasswd", req.p("paypasswd")));
			return Answer.of("Y", "设置成功");
		});
		// 我的小区：user_communities 中该用户的小区和房屋
		s.flow("zhxq_get_mygarden", req -> {
			List<Map<String, String>> info = new ArrayList<Map<String, String>>();
			for (Map<String, String> uc : db.where("user_communities", "uid", req.p("uid"))) {
				String garden = db.first("communities", "gid", uc.get("gid")).get("name");
				Map<String, String> house = db.first("houses", "hid", uc.get("hid"));
				String houseName = house == null ? "" : db.first("buildings", "bid", house.get("bid")).get("name") + house.get("name");
				info.add(MallApi.row("GardenId", uc.get("gid"), "GardenName", garden, "newname", garden, "HouseName", houseName,
						"HouseId", uc.get("hid"), "status", uc.get("status")));
			}
			return Answer.of("0", "成功").with("info", info);
		});
		s.flow("zhxq_set_switchgarden", req -> {
			Map<String, String> uc = db.first("user_communities", "uid", req.p("uid"), "gid", req.p("gid"), "hid", req.p("hid"));
			return uc == null ? Answer.of("1", "您没有绑定该小区")
					: Answer.of("0", "切换成功").with("status", uc.get("status")).with("gid", uc.get("gid")).with("hid", uc.get("hid"));
		});
		s.flow("zhxq_set_delgarden", req -> db.delete("user_communities", "uid", req.p("uid"), "gid", req.p("gid"), "hid", req.p("hid")) == 0
				? Answer.of("1", "您没有绑定该小区") : Answer.of("0", "删除成功"));
		// 用户信息：第一个绑定的小区为当前小区
		s.flow("zhxq_get_userinfo", req -> {
			Map<String, String> user = db.first("users", "uid", req.p("uid"));
			if (user == null) {
				return Answer.of("1", "用户不存在");
			}
			Map<String, String> uc = db.first("user_communities", "uid", user.get("uid"));
			String garden = uc == null ? "" : db.first("communities", "gid", uc.get("gid")).get("name");
			return Answer.of("0", "成功").with("info", List.of(MallApi.row("username", uc == null ? user.get("phonenum") : uc.get("username"),
					"gid", uc == null ? "" : uc.get("gid"), "hid", uc == null ? "" : uc.get("hid"), "gardeninfo", garden,
					"gardenStatus", uc == null ? "Y" : "N", "headpicurl", user.containsKey("headpicurl") ? user.get("headpicurl") : "")));
		});
	}

	/** The form's fields onto a mall address. */
	private static Map<String, String> fill(Map<String, String> address, Request req) {
		String[] ssq = (req.p("Addr").trim() + "  ").split("\\s+", 3);
		address.put("consignee", req.p("Recipients"));
		address.put("tel", req.p("phonenum"));
		address.put("province_name", ssq[0]);
		address.put("city_name", ssq.length > 1 ? ssq[1] : "");
		address.put("district_name", ssq.length > 2 ? ssq[2].trim() : "");
		address.put("address", req.p("AddrDet"));
		return address;
	}

	/** The unpaid bills "1,2", or null when one is missing or paid. */
	private static List<Map<String, String>> unpaid(Db db, String payIds) {
		List<Map<String, String>> bills = new ArrayList<Map<String, String>>();
		for (String id : payIds.split(",")) {
			Map<String, String> b = db.first("bills", "PayId", id, "FlagPay", "N");
			if (b == null) {
				return null;
			}
			bills.add(b);
		}
		return bills;
	}

	private static long invoiceable(Db db, String uid) {
		long amount = 0;
		for (Map<String, String> d : db.where("money_details", "userid", uid, "varitem", "账户充值")) {
			amount += fen(d.get("varmoney"));
		}
		for (Map<String, String> i : db.where("invoices", "uid", uid)) {
			amount -= fen(i.get("Amt")) * Long.parseLong(i.get("InvoiceNum"));
		}
		return amount;
	}

	private static long fen(String yuan) {
		return new BigDecimal(yuan).movePointRight(2).longValue();
	}

	private static String yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}
}
