/*
 * Part of the stub server (see StubServer): the system parameters.
 */
package stubserver;

public class SysApi {
	static void register(StubServer s) {
		// 系统参数：sysinfo 表的第一行
		s.flow("zhxq_get_sysversion", req -> Answer.of("0", "成功").with("info", s.db.table("sysinfo")));
	}
}
