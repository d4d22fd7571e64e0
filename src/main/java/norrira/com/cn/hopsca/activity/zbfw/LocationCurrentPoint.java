/*
 * Wraps the Baidu LocationClient. Construct it, optionally set a callback, call initParam() to
 * register the listener and start locating, and call onDestroy() to stop. Each fix overwrites the
 * static latitude, longitude and city, which every instance shares, before the callback runs.
 */
package norrira.com.cn.hopsca.activity.zbfw;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位：每次定位到的经纬度和城市记在静态字段里，再回调页面
 */
public class LocationCurrentPoint {
	public static double latitude;
	public static double longitude;
	public static String city;
	private LocationClient mLocationClient;
	private LocationCallBack callBack;

	public interface LocationCallBack {
		void refresh();
	}

	public LocationCurrentPoint(Context context) {
		mLocationClient = new LocationClient(context.getApplicationContext());
	}

	/**
	 * 注册定位回调并开始定位
	 */
	public void initParam() {
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				city = location.getCity();
				// The callback field is read at each fix, so a callback set after initParam()
				// still receives later fixes.
				if (callBack != null) {
					callBack.refresh();
				}
			}
		});
		mLocationClient.start();
	}

	public void setLocationCallBack(LocationCallBack callBack) {
		this.callBack = callBack;
	}

	public void onDestroy() {
		mLocationClient.stop();
	}
}
