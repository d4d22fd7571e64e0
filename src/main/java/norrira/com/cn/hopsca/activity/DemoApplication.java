/*
 * Application subclass that, when the process starts, launches SysParamsService and initialises
 * the doorbell SDK, then holds doorbell session data. Static fields keep the logged-in account,
 * user info and play type for any code to read; the instance field camera carries one DeviceInfo
 * from cacheCamera to getCamera.
 */
package norrira.com.cn.hopsca.activity;

import android.content.Intent;

import norrira.com.cn.hopsca.activity.zbfw.Mapplication;
import norrira.com.cn.hopsca.service.SysParamsService;

import com.electronics.data.MessageState;
import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongSDK;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoUser;

/**
 * 应用入口：启动时获取系统参数，初始化可视门铃SDK；保存可视门铃的登录账号和要播放的设备
 */
public class DemoApplication extends Mapplication {
	public static DongdongAccount mUser;
	public static InfoUser userInfo;
	public static MessageState.PlayType play_type;
	/**
	 * Null until cacheCamera runs; each call overwrites it.
	 */
	private DeviceInfo camera;

	@Override
	public void onCreate() {
		super.onCreate();
		startService(new Intent(this, SysParamsService.class));
		DongSDK.dongSdk_Init();
	}

	public void cacheCamera(DeviceInfo device) {
		camera = device;
	}

	public DeviceInfo getCamera() {
		return camera;
	}
}
