/*
 * Stand-in for the Baidu Location SDK's LocationClient, a device: start() reports one fix to the
 * listeners, on the main thread, at the position and city that the system properties hopsca.latitude,
 * hopsca.longitude and hopsca.city give (by default a point in the seeded district of Changsha).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("hopsca.latitude", "28.1120")),
						Double.parseDouble(System.getProperty("hopsca.longitude", "112.9840")), System.getProperty("hopsca.city", "长沙市"));
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
