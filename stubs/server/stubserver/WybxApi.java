/*
 * Part of the stub server (see StubServer): property repair (物业报修), the table "repair".
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class WybxApi {
	static void register(StubServer s) {
		// 报修列表：该用户的报修
		s.flow("zhxq_GetUserRepair", req -> new Answer().with("ret", "Y").with("retMsg", "")
				.with("info", s.db.where("repair", "uid", req.p("uid"))));
		// 提交报修：新增一条未处理的报修
		s.flow("zhxq_subproinfo", req -> {
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (String key : new String[] { "uid", "hid", "phone", "times", "content", "memo" }) {
				row.put(key, req.p(key));
			}
			row.put("GardenId", req.p("gid"));
			row.put("Catego", req.p("catego"));
			row.put("state", "1");
			row.put("StateName", "未处理");
			row.put("FlagIsComment", "N");
			s.db.insert("repair", "UserRepairId", row);
			return Answer.of("0", "提交成功");
		});
	}
}
