/*
 * Connects the library user object to the app's DongAccountCallback: outgoing requests go straight
 * to IMobUser, and IMobUserSink events come back here. Each forwarded event stores its data in a
 * field, or in the message for alarms, and posts a Message to an Android Handler. The handler's
 * handleMessage then calls the matching sink method, so app callbacks run on the thread whose
 * Looper the handler was bound to at construction. Events arriving while no sink is set are
 * dropped with -1. Device-list, group-list, device-status and push-info events always return -1
 * without reaching the app.
 */
package com.melsatra.DongSDK;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.melsatra.MobileClientLib.IMobListCache;
import com.melsatra.MobileClientLib.IMobUser;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoDeviceStatus;
import com.melsatra.MobileClientLib.InfoGroup;
import com.melsatra.MobileClientLib.InfoPush;
import com.melsatra.MobileClientLib.InfoUser;
import com.melsatra.MobileClientLib.MobClientSink;

import java.util.ArrayList;

public class DongAccountBase implements MobClientSink.IMobUserSink {
	private int mHandle = 0;
	private DongCallback.DongAccountCallback mSink = null;
	private IMobListCache mListCache = new IMobListCache();
	private ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
	
	protected IMobUser mUser = null;
	public DongAccountBase()
	{
	}
	/**
	 * Field initialisers run before this body, so the handler is created here and bound to the
	 * calling thread's Looper; new Handler() throws on a thread that has none, so construct this
	 * on a Looper thread such as the main thread.
	 */
	public DongAccountBase(DongCallback.DongAccountCallback sink)
	{
		mSink = sink;
		mUser = new IMobUser(this);
	}
	
	protected void finalize()
	{
		destroy();
	}
	public void destroy()
	{
		mUser.destroy();
	}
	public void SetSink(DongCallback.DongAccountCallback sink)
	{
		mSink = sink;
	}
	
	public int GetList()
	{
		mUser.GetList();
		GetListCache();
		return 0;
	}

	public IMobListCache GetListCache()
	{
		return mUser.GetListCache();
	}
	
	public int Login(String ip, int port, String userName, String password, int nType, String cid)
	{
		// cid must be stored before logging in because the LoginSucc branch of the handler reads
		// it to send a second push-info update with type 1.
		this.cid = cid;
		return mUser.Login(ip, port, userName, password, nType, new PushInfo(0, cid).mInfoPush);
	}
	public int SetPushInfo(int nType, InfoPush info)
	{
		return mUser.SetPushInfo(nType, info);
	}
	public int AddDevice(String devname, String sn, String num)
	{
		return mUser.AddDevice(devname, sn, num);
	}
	public int SetDeviceName(int deviceid, String devname)
	{
		return mUser.SetDeviceName(deviceid, devname);
	}
	public int GetDeviceUserInfo(int deviceid)
	{
		return mUser.GetDeviceUserInfo(deviceid);
	}
	public int AddDeviceUser(String user, int deviceid)
	{
		return mUser.AddDeviceUser(user, deviceid);
	}
	public int DelDevice(int userid, int deviceid)
	{
		return mUser.DelDevice(userid, deviceid);
	}
	public int LanExploreLogin(int deviceid, String user, String password)
	{
		return mUser.LanExploreLogin(deviceid, user, password);
	}
	public int LanExploreStart()
	{
		return mUser.LanExploreStart();
	}
	public int LanExploreStop()
	{
		return mUser.LanExploreStop();
	}
	
	private ArrayList<DeviceInfo> list2 = new ArrayList<DeviceInfo>();
	public ArrayList<DeviceInfo> GetDeviceList()
	{
		// list2 is reused, so clearing it also empties any list handed out by an earlier call.
		list2.clear();
		IMobListCache topListCache = GetListCache();
		ArrayList<InfoDevice> list = topListCache.GetDeviceList(0, 0, false);
		// Each library InfoDevice is wrapped in a new DeviceInfo; an empty cache yields an empty
		// list2.
		for(InfoDevice x:list){
			DeviceInfo di = new DeviceInfo(x);
			list2.add(di);
		}
		return list2;
	}
	public int LanExploreFlush()
	{
		return mUser.LanExploreFlush();
	}

	@Override
	public int OnConnect(IMobUser pOBJ) {
		// With no sink no message is posted, and the library receives -1 instead of 0; every
		// forwarding event below follows this pattern.
		if (mSink == null) {
			return -1;
		}
		Message mess = new Message();
		mess.what = ConnnectWhat;
		handler.sendMessage(mess);
		return 0;
	}

	@Override
	public int OnAuthenticate(IMobUser pOBJ, InfoUser tInfo) {
		if (mSink == null) {
			return -1;
		}
		// The handler reads tInfo when the message is processed, not when it was posted, so it
		// sees the value stored most recently.
		this.tInfo = tInfo;
		Message mess = new Message();
		mess.what = LoginSucc;
		handler.sendMessage(mess);
		return 0;
	}
	
	@Override
	public int OnAlarm(IMobUser pOBJ, ArrayList<InfoDevice> listAlarm) {
		if (mSink == null) {
			return -1;
		}
		// Each alarm gets its own list, carried to OnCall in the message.
		list = new ArrayList<DeviceInfo>();
		for (InfoDevice x : listAlarm) {
			DeviceInfo di = new DeviceInfo(x);
			list.add(di);
		}
		Message mes = new Message();
		mes.what = OnCall;
		mes.obj = list;
		handler.sendMessage(mes);
		return 0;
	}

	@Override
	public int OnDeviceList(IMobUser pOBJ, ArrayList<InfoDevice> list) {
		// Always -1: device lists reach the app only through OnNewListInfo and the cache read in
		// GetDeviceList.
		return -1;
	}

	@Override
	public int OnGroupList(IMobUser pOBJ, ArrayList<InfoGroup> list) {
		return -1;
	}
	@Override
	public int OnNewListInfo(IMobUser pOBJ) {
		if (mSink == null) {
			return -1;
		}
		Message mes = new Message();
		mes.what = UpDateDeviceList;
		handler.sendMessage(mes);
		return 0;
	}

	@Override
	public int OnDeviceStatusList(IMobUser pOBJ,
			ArrayList<InfoDeviceStatus> list) {
		return -1;
	}

	@Override
	public int OnAddDevice(IMobUser pOBJ, int nReason, String SN) {
		if (mSink == null) {
			return -1;
		}
		AddDeviceReason = nReason;
		// The serial number is kept in the username field and passed on as the second argument of
		// the sink's OnAddDevice.
		username = SN;
		Message mess = new Message();
		mess.what = AddDeviceResult;
		handler.sendMessage(mess);
		return 0;
	}

	@Override
	public int OnDelDevice(IMobUser pOBJ, int nReason) {
		if (mSink == null) {
			return -1;
		}
		DelDeviceReason = nReason;
		Message mess = new Message();
		mess.what = DelDeviceResult;
		handler.sendMessage(mess);
		return 0;
	}
	
	@Override
	public int OnSetDeviceName(IMobUser pOBJ, int nReason) {
		if (mSink == null) {
			return -1;
		}
		SetDeviceNameReason = nReason;
		Message mess = new Message();
		mess.what = SetDeviceNameResult;
		handler.sendMessage(mess);
		return 0;
	}

	@Override
	public int OnGetDeviceUserInfo(IMobUser pOBJ, ArrayList<InfoUser> list) {
		if (mSink == null) {
			return -1;
		}
		infoUserList = list;
		Message mess = new Message();
		mess.what = GetDeviceUserInfo;
		handler.sendMessage(mess);
		return 0;
	}

	@Override
	public int OnAddDeviceUser(IMobUser pOBJ, int nReason, int userid) {
		if (mSink == null) {
			return -1;
		}
		AddDeviceUserReason = nReason;
		this.userid = userid;
		Message mess = new Message();
		mess.what = AddDeviceUserResult;
		handler.sendMessage(mess);
		return 0;
	}

	@Override
	public int OnSetPushInfo(IMobUser pOBJ) {
		return -1;
	}

	@Override
	public int OnUserError(IMobUser pOBJ, int nErrNo) {
		if (mSink == null) {
			return -1;
		}
		errorCode = nErrNo;
		Message mess = new Message();
		mess.what = ReturnError;
		handler.sendMessage(mess);
		return 0;
	}

	//本类定义的一些变量，用于通信和回调接口刷新
	private InfoUser tInfo = null;
	/**
	 * These fields carry callback data to the handler; each holds only the latest value until its
	 * matching message is handled.
	 */
	private ArrayList<InfoUser> infoUserList = null;
	private String username;
	private int userid;
	private int errorCode;
	private String cid;
	private int AddDeviceReason;
	private int DelDeviceReason;
	private int SetDeviceNameReason;
	private int AddDeviceUserReason;
	
	//消息标志，客户单回调方法使用这些标志来处理消息
	private final int UpDateDeviceList  = 0;
	/**
	 * The message codes 0 to 9 must stay distinct because handleMessage dispatches on msg.what
	 * alone; a code with no case falls into default and is ignored.
	 */
	private final int LoginSucc         = 1;
	private final int OnCall 		    = 2;
	private final int AddDeviceResult   = 3;
	private final int DelDeviceResult   = 4;
	private final int SetDeviceNameResult = 5;
	private final int GetDeviceUserInfo = 6;
	private final int AddDeviceUserResult = 7;
	private final int ReturnError       = 8;
	private final int ConnnectWhat      = 9;
	//消息循环处理器
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case UpDateDeviceList:
				mSink.OnNewListInfo();
				break;
			case LoginSucc:
				// Push info type 1 is set before the app's OnAuthenticate runs, using the cid
				// stored by Login.
				SetPushInfo(1, new PushInfo(1, cid).mInfoPush);
				mSink.OnAuthenticate(tInfo);
				break;
			case OnCall:
				// OnAlarm is the only sender of OnCall and always puts an ArrayList<DeviceInfo> in
				// msg.obj, so this unchecked cast matches.
				mSink.OnCall((ArrayList<DeviceInfo>) msg.obj);
				break;
			case AddDeviceResult:
				mSink.OnAddDevice(AddDeviceReason, username);
				break;
			case DelDeviceResult:
				mSink.OnDelDevice(DelDeviceReason);
				break;
			case SetDeviceNameResult:
				mSink.OnSetDeviceName(SetDeviceNameReason);
				break;
			case GetDeviceUserInfo:
				mSink.OnGetDeviceUserInfo(infoUserList);
				break;
			case AddDeviceUserResult:
				mSink.OnAddDeviceUser(AddDeviceUserReason, userid);
				break;	
			case ReturnError:
				mSink.OnUserError(errorCode);
				break;
			case ConnnectWhat:
				mSink.OnConnect();
				break;
			default:
				break;
			}
			
		}
	};	
}
