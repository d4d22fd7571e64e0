/*
 * Pairs a camera entry read by Simple XML (cuid, uid, name) with a locally kept password and row
 * id, and runs its P2P connection. startMonitorConnect runs connect on a worker thread and posts
 * the result to the main looper. There a state callback hears it, while a result callback hears it
 * only if it was the last one registered and its monitor is the one finishing. The static fields
 * are shared by all instances.
 */
package norrira.com.cn.hopsca.bean.monitor;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

import net.tsz.afinal.FinalDb;
import norrira.com.cn.hopsca.avtc.P2PConnect;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 摄像机：服务器设备列表中的一项（cuid、uid、名称），本地保存的密码，以及P2P连接的状态
 */
@Root
public class Monitor implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 连接结果的回调 */
	public interface MonitorResultCallBack {
		void onStart();

		void onSuccess(int result);

		void onFailure(int errorCode);
	}

	/** 连接状态检查的回调 */
	public interface MonitorStateCallBack {
		void onStart();

		void onCheck(int state);
	}

	/** 退出时为true：此时结束的连接随即断开，不再回调 */
	public static boolean exitThread = false;
	/** 只有一个页面在等连接结果：最后设置的回调和它所等的设备 */
	private static MonitorResultCallBack monitorResultCallBack;
	private static Monitor waitingMonitor;

	/** 本地数据库的主键 */
	private int id;
	@Element(required = false)
	private String cuid;
	@Element(required = false)
	private String uid;
	@Element(required = false)
	private String name;
	/**
	 * Not annotated, so Simple XML never fills it; it comes from setPassword, or from the local
	 * database through MonitorManager.
	 */
	private String password;
	/** Y：已连接 */
	private transient String state = "N";
	private transient int sid = -1;
	private transient int avIndex = -1;
	/** 大于0：正在连接 */
	private transient int connectState = 0;

	public static void setMonitorResultCallBack(MonitorResultCallBack callBack) {
		monitorResultCallBack = callBack;
	}

	public void startMonitorConnect(MonitorResultCallBack resultCallBack) {
		startMonitorConnect(null, resultCallBack);
	}

	/**
	 * 在后台连接设备，结果在主线程回调；正在连接时只换上等结果的回调
	 */
	public void startMonitorConnect(final MonitorStateCallBack stateCallBack, MonitorResultCallBack resultCallBack) {
		// Registers the caller even while a connection is running, so a later request on any
		// monitor takes over the single result slot, and the earlier callback then gets nothing.
		if (resultCallBack != null) {
			setMonitorResultCallBack(resultCallBack);
			waitingMonitor = this;
		}
		// A running attempt is not restarted, and the new caller's onStart is not called.
		if (connectState > 0) {
			return;
		}
		connectState = 1;
		if (stateCallBack != null) {
			stateCallBack.onStart();
		}
		if (resultCallBack != null) {
			resultCallBack.onStart();
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int result = connect();
				if (exitThread) {
					closeConnect();
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						connectState = 0;
						if (stateCallBack != null) {
							stateCallBack.onCheck(result);
						}
						MonitorResultCallBack callBack = monitorResultCallBack;
						// Example: page A waits on camera 1, then page B waits on camera 2; when
						// camera 1 finishes, waitingMonitor is camera 2, so A is not called and B
						// keeps waiting.
						if (waitingMonitor == Monitor.this && callBack != null) {
							setMonitorResultCallBack(null);
							if (result >= 0) {
								callBack.onSuccess(result);
							} else {
								callBack.onFailure(result);
							}
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 连接设备（阻塞），返回会话号，或错误码（-20009：密码错误）
	 */
	public int connect() {
		int result = P2PConnect.connect(uid, password);
		// Only a non-negative result counts as a session; a negative result leaves the earlier
		// fields unchanged.
		if (result >= 0) {
			sid = result;
			avIndex = 0;
			state = "Y";
		}
		return result;
	}

	public void closeConnect() {
		sid = -1;
		avIndex = -1;
		state = "N";
	}

	/** 按cuid保存或更新到本地数据库 */
	public void saveDBMonitor(FinalDb db) {
		// Matches on cuid ignoring case; copying the stored id makes update write to that row, and
		// otherwise save inserts a new one. A null cuid never matches, so it is inserted.
		for (Monitor saved : db.findAll(Monitor.class)) {
			if (saved.getCuid().equalsIgnoreCase(cuid)) {
				id = saved.id;
				db.update(this);
				return;
			}
		}
		db.save(this);
	}

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getState() {
		return state;
	}

	public int getSid() {
		return sid;
	}

	public int getAvIndex() {
		return avIndex;
	}

	public int getConnectState() {
		return connectState;
	}
}
