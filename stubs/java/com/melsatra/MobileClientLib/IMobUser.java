/*
 * Stand-in for the Dongdong intercom SDK's account client (the intercom platform), which no
 * registry serves. It keeps what the platform would hold in memory, for this session: the user
 * that logs in (any name and password are accepted) and each device's authorised accounts. Each
 * request answers at once through the sink, on the caller's thread (DongAccountBase hands the
 * answers on to the main thread).
 */
package com.melsatra.MobileClientLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IMobUser {
	private static int handles;
	int mHandle;
	private MobClientSink.IMobUserSink mSink;
	private InfoUser user;
	private final Map<String, Integer> userIds = new HashMap<String, Integer>();
	private final Map<Integer, ArrayList<InfoUser>> deviceUsers = new HashMap<Integer, ArrayList<InfoUser>>();

	public IMobUser(MobClientSink.IMobUserSink sink) {
		mSink = sink;
		mHandle = ++handles;
	}

	public void destroy() {
		mHandle = 0;
	}

	private int idOf(String userName) {
		if (!userIds.containsKey(userName)) {
			userIds.put(userName, 10000 + userIds.size());
		}
		return userIds.get(userName);
	}

	private ArrayList<InfoUser> usersOf(int deviceId) {
		if (!deviceUsers.containsKey(deviceId)) {
			deviceUsers.put(deviceId, new ArrayList<InfoUser>());
		}
		return deviceUsers.get(deviceId);
	}

	public int Login(String ip, int port, String userName, String password, int nType, InfoPush push) {
		user = new InfoUser(idOf(userName), userName, password.getBytes(), "");
		mSink.OnConnect(this);
		mSink.OnAuthenticate(this, user);
		return 0;
	}

	public int SetPushInfo(int nType, InfoPush push) {
		mSink.OnSetPushInfo(this);
		return 0;
	}

	public int GetList() {
		mSink.OnNewListInfo(this);
		return 0;
	}

	public IMobListCache GetListCache() {
		IMobListCache cache = new IMobListCache();
		cache.SetHandle(mHandle);
		return cache;
	}

	public int AddDevice(String devname, String sn, String num) {
		mSink.OnAddDevice(this, 0, sn);
		return 0;
	}

	public int SetDeviceName(int deviceId, String devname) {
		mSink.OnSetDeviceName(this, 0);
		return 0;
	}

	public int GetDeviceUserInfo(int deviceId) {
		mSink.OnGetDeviceUserInfo(this, new ArrayList<InfoUser>(usersOf(deviceId)));
		return 0;
	}

	public int AddDeviceUser(String userName, int deviceId) {
		int id = idOf(userName);
		usersOf(deviceId).add(new InfoUser(id, userName, new byte[0], ""));
		mSink.OnAddDeviceUser(this, 0, id);
		return 0;
	}

	/** The logged-in user gives the device up; for another user, the device's authorisation ends. */
	public int DelDevice(int userId, int deviceId) {
		boolean done = user != null && user.dwUserID == userId;
		if (done) {
			deviceUsers.remove(deviceId);
		} else {
			for (InfoUser u : usersOf(deviceId)) {
				if (u.dwUserID == userId) {
					done = usersOf(deviceId).remove(u);
					break;
				}
			}
		}
		mSink.OnDelDevice(this, done ? 0 : -1);
		return 0;
	}

	public int LanExploreLogin(int deviceId, String userName, String password) {
		return 0;
	}

	public int LanExploreStart() {
		return 0;
	}

	public int LanExploreStop() {
		return 0;
	}

	public int LanExploreFlush() {
		return 0;
	}
}
