/*
 * Keeps one shared list of Monitor objects whose instance is never replaced, only cleared and
 * refilled, so code holding getVideoList sees each refresh. initAllVideo merges a server list into
 * it and into the local database, and clear closes every entry and empties it.
 */
package norrira.com.cn.hopsca.bus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import norrira.com.cn.hopsca.bean.monitor.Monitor;

/**
 * 摄像机列表（列表页的适配器一直使用同一个列表）
 */
public class MonitorManager {
	private static MonitorManager instance;
	private final List<Monitor> videoList = new ArrayList<Monitor>();

	public static synchronized MonitorManager getInstance() {
		if (instance == null) {
			instance = new MonitorManager();
		}
		return instance;
	}

	public List<Monitor> getVideoList() {
		return videoList;
	}

	/**
	 * 按服务器的设备列表刷新并存入本地数据库：已有的设备保留连接并更新名称，新设备带上本地保存的密码，已不在列表中的断开
	 */
	public void initAllVideo(FinalDb db, List<Monitor> list) {
		List<Monitor> saved = db.findAll(Monitor.class);
		// Copied before clearing, so existing objects and their connection fields can be reused by
		// cuid.
		List<Monitor> old = new ArrayList<Monitor>(videoList);
		videoList.clear();
		for (Monitor monitor : list) {
			Monitor current = find(old, monitor.getCuid());
			Monitor local = find(saved, monitor.getCuid());
			if (current != null) {
				current.setName(monitor.getName());
				monitor = current;
			} else if (local != null) {
				monitor.setPassword(local.getPassword());
			}
			monitor.saveDBMonitor(db);
			videoList.add(monitor);
		}
		// Monitor does not override equals, so removal is by identity and only reused objects
		// leave old. Example: old [1,2] and server [1,3] leave 2 to be closed.
		old.removeAll(videoList);
		for (Monitor monitor : old) {
			monitor.closeConnect();
		}
	}

	private static Monitor find(List<Monitor> list, String cuid) {
		for (Monitor monitor : list) {
			if (monitor.getCuid().equalsIgnoreCase(cuid)) {
				return monitor;
			}
		}
		return null;
	}

	/** 断开所有设备并清空 */
	public void clear() {
		for (Monitor monitor : videoList) {
			monitor.closeConnect();
		}
		videoList.clear();
	}
}
