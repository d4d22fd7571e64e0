/*
 * Part of the stub server (see StubServer): home security. Tables: jjaf_device (the P2P cameras:
 * cuid, uid, password), jjaf_camera (the cameras bound to an account: account, cuid, name),
 * jjaf_ezviz (EZVIZ serials, uid of the user each is bound to), jjaf_alarm (cuid, alarmtime,
 * alarmtype), jjaf_pubvideo (the public cameras of a community, with their stream), jjaf_rtsp (the
 * demo stream), jjaf_url (links by type). The cell_monitor_* and zhxq_GetDeviceInfo answers are XML.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JjafApi {
	static void register(StubServer s) {
		Db db = s.db;
		s.flow("zhxq_getrtsp", req -> Answer.of("0", "").with("info", db.table("jjaf_rtsp")));
		s.flow("zhxq_geturls", req -> Answer.of("0", "").with("info", db.where("jjaf_url", "type", req.p("type"))));
		s.flow("zhxq_get_pubvideolist", req -> {
			List<Map<String, String>> info = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : db.where("jjaf_pubvideo", "gid", req.p("gid"))) {
				Map<String, String> item = new LinkedHashMap<String, String>(row);
				item.remove("rtspaddr");
				info.add(item);
			}
			return Answer.of("0", "").with("info", info);
		});
		s.flow("zhxq_get_rtspaddr2", req -> {
			Map<String, String> video = db.first("jjaf_pubvideo", "PublicVideoId", req.p("vid"));
			return video == null ? Answer.of("1", "视频不存在")
					: Answer.of("0", "").with("rtspaddr", video.get("rtspaddr")).with("name", video.get("VideoName"))
							.with("adInfo", new ArrayList<Object>());
		});
		// 我的摄像机：账号绑定的摄像机
		s.flow("zhxq_GetDeviceInfo", req -> {
			StringBuilder items = new StringBuilder();
			for (Map<String, String> camera : db.where("jjaf_camera", "account", req.p("account"))) {
				Map<String, String> device = db.first("jjaf_device", "cuid", camera.get("cuid"));
				items.append(xml("monitor", "cuid", camera.get("cuid"), "uid", device == null ? "" : device.get("uid"), "name",
						camera.get("name")));
			}
			return "<result>" + xml(null, "state", "0", "msg", "") + "<parambuf>" + items + "</parambuf></result>";
		});
		// P2P 网络（P2PConnect 的连接）：设备密码相符则连上
		s.flow("tutk_connect", req -> {
			Map<String, String> device = db.first("jjaf_device", "uid", req.p("uid"));
			return device == null ? "-90" : device.get("password").equals(req.p("password")) ? "0" : "-20009";
		});
		s.flow("cell_monitor_getuid", req -> {
			Map<String, String> device = db.first("jjaf_device", "cuid", req.p("uidstr"));
			return device == null ? result("N", "设备不存在！", "") : result("Y", "", xml("monitor", "uid", device.get("uid")));
		});
		s.flow("cell_monitor_deviceset", req -> {
			if (db.first("jjaf_device", "cuid", req.p("cuid")) == null) {
				return result("N", "设备不存在！", "");
			}
			if (db.first("jjaf_camera", "account", req.p("account"), "cuid", req.p("cuid")) != null) {
				return result("N", "该设备已添加！", "");
			}
			Map<String, String> camera = new LinkedHashMap<String, String>();
			camera.put("account", req.p("account"));
			camera.put("cuid", req.p("cuid"));
			camera.put("name", req.p("devicename"));
			db.insert("jjaf_camera", null, camera);
			return result("Y", "", "");
		});
		s.flow("cell_monitor_devicemodify", req -> {
			Map<String, String> camera = db.first("jjaf_camera", "account", req.p("account"), "cuid", req.p("cuid"));
			if (camera == null) {
				return result("N", "设备不存在！", "");
			}
			camera.put("name", req.p("devicename"));
			return result("Y", "", "");
		});
		s.flow("cell_monitor_deviceunbund", req -> db.delete("jjaf_camera", "account", req.p("account"), "cuid", req.p("cuid")) > 0
				? result("Y", "", "") : result("N", "设备不存在！", ""));
		s.flow("cell_monitor_streamingnotice", req -> db.first("jjaf_camera", "account", req.p("account"), "cuid", req.p("cuid")) != null
				? result("Y", "", "") : result("N", "设备不存在！", ""));
		s.flow("cell_monitor_queryalarm_all", req -> {
			StringBuilder items = new StringBuilder();
			for (Map<String, String> camera : db.where("jjaf_camera", "account", req.p("account"))) {
				for (Map<String, String> alarm : db.where("jjaf_alarm", "cuid", camera.get("cuid"))) {
					items.append(xml("alarm", "devname", camera.get("name"), "alarmtime", alarm.get("alarmtime"), "alarmtype",
							alarm.get("alarmtype")));
				}
			}
			return result("Y", "", items.toString());
		});
		// 萤石摄像机：序列号存在且未被绑定
		s.flow("zhxq_CheckDeviceBind", req -> {
			Map<String, String> device = db.first("jjaf_ezviz", "deviceSerial", req.p("deviceSerial"));
			return device == null ? Answer.of("N", "设备不存在") : device.get("uid").isEmpty() ? Answer.of("Y", "") : Answer.of("N", "设备已被绑定");
		});
		s.flow("zhxq_AddUserDeviceInfo", req -> {
			Map<String, String> device = db.first("jjaf_ezviz", "deviceSerial", req.p("deviceSerial"), "uid", "");
			Map<String, String> user = db.first("users", "uid", req.p("uid"));
			if (device == null || user == null) {
				return Answer.of("N", "添加失败");
			}
			device.put("uid", req.p("uid"));
			Map<String, String> camera = new LinkedHashMap<String, String>();
			camera.put("account", user.get("phonenum"));
			camera.put("cuid", req.p("deviceSerial"));
			camera.put("name", "萤石" + req.p("deviceSerial"));
			db.insert("jjaf_camera", null, camera);
			return Answer.of("Y", "添加成功");
		});
	}

	private static String result(String state, String errorinfo, String parambuf) {
		return "<result>" + xml(null, "state", state, "errorinfo", errorinfo) + "<parambuf>" + parambuf + "</parambuf></result>";
	}

	/** <tag><k1>v1</k1>...</tag>, or only the elements when tag is null */
	private static String xml(String tag, String... keyValues) {
		StringBuilder sb = new StringBuilder(tag == null ? "" : "<" + tag + ">");
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			String v = keyValues[i + 1] == null ? "" : keyValues[i + 1];
			sb.append('<').append(keyValues[i]).append('>').append(v.replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(keyValues[i]).append('>');
		}
		return sb.append(tag == null ? "" : "</" + tag + ">").toString();
	}
}
