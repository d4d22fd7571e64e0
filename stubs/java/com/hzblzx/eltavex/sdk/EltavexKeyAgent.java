/*
 * Stand-in for the Eltavex Bluetooth key SDK, which no registry serves. The locks are devices: here
 * a lock answers for every virtual key the app has made, a scan finds the first of them (or fails
 * with Bluetooth off, -2002, or with no key, -2009) and an opening succeeds (action 1008). The
 * listener hears it on the main thread, as from the SDK's Bluetooth callbacks.
 */
package com.hzblzx.eltavex.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hzblzx.eltavex.sdk.core.bluetooth.MDActionListener;
import com.hzblzx.eltavex.sdk.core.model.MDVirtualKey;

import java.util.ArrayList;
import java.util.List;

public class EltavexKeyAgent {
	public static final int ACTION_SCAN = 1007;
	public static final int ACTION_OPEN = 1008;
	public static List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();
	private static MDActionListener listener;
	private static final Handler main = new Handler(Looper.getMainLooper());

	public static void init(Context context) {
	}

	public static void registerBluetooth(Context context) {
	}

	public static void unregisterEltavexAgent() {
	}

	/** The SDK's own shake detection: the app detects shakes itself and turns it off. */
	public static void setNeedSensor(boolean need) {
	}

	public static void setMDActionListener(MDActionListener l) {
		listener = l;
	}

	public static MDVirtualKey makeVirtualKey(Context context, String userId, String keyName, String community, String keyId) {
		return new MDVirtualKey(userId, keyName, community, keyId);
	}

	public static void scanDevices() {
		final MDActionListener l = listener;
		main.post(new Runnable() {
			public void run() {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				if (adapter == null || !adapter.isEnabled()) {
					l.onError(ACTION_SCAN, -2002);
				} else if (keyList.isEmpty()) {
					l.onError(ACTION_SCAN, -2009);
				} else {
					l.scaningDevices();
					l.findAvaliableKey(keyList.get(0));
				}
			}
		});
	}

	public static void openDoor(final MDVirtualKey key) {
		final MDActionListener l = listener;
		main.post(new Runnable() {
			public void run() {
				l.onComplete(ACTION_OPEN, key);
			}
		});
	}

	public static void openDoor(Context context, String userId, String keyName, String communityId, String keyId) {
		openDoor(makeVirtualKey(context, userId, keyName, communityId, keyId));
	}
}
