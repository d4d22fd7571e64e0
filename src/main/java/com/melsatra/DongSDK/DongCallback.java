/*
 * Declares the four callback interfaces through which the SDK reports to app code: device video
 * events, registration results, device setup results and account events. DongAccountBase's handler
 * drives DongAccountCallback, calling one method per message code.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.InfoUser;
import com.melsatra.MobileClientLib.InfoWifi;

import java.util.ArrayList;

/**
 * Nested interfaces are implicitly static, so apps implement DongCallback.DongAccountCallback and
 * the others without any outer instance.
 */
public interface DongCallback {
	
	/*
	 * 摄像机回调接口，用于获取来自设备内的相关信息的回调
	 */
	public interface DongDeviceCallback  {

		/*
		 * 摄像头验证回调接口方法
		 */
		int	OnAuthenticate(int nTryCount);
		
		/*
		 * 视频数据成功回调接口方法
		 */
		int OnVideoSucc();
		
		/*
		 * 摄像头出错回调接口方法
		 */
		int OnViewError(int nErrNo);
		
		/*
		 * 摄像头连接状态回调接口方法
		 */
		int OnConnect(int nTryCount);
	}
	
	/*
	 * 注册回调接口
	 */
	public interface DongRegisterCallback  {
		
		/*
		 * 注册错误编码回调接口
		 */
		int OnRegisterError(int nErrNo);

		/**
		 * Like OnRegisterError, each of these receives a single int code.
		 */
		int OnSmsAuth(int nErrNo);
		int OnSetSecret(int nErrNo);
		int OnQueryUser(int nErrNo);
	}
	
	/*
	 * 设备设置接口
	 */
	public interface DongDeviceSettingCallback  {
		/*
		 * 设置错误编码回调接口
		 */
		int OnSetupError(int nErrNo);
		
		/*
		 * wifi列表刷新回调接口方法
		 */
		int OnWifiList(ArrayList<InfoWifi> wifis);
		
		/*
		 * 设置热点回调接口方法
		 */
		int OnSetAP(int nErrNo);

		/*
		 * 忽略接入点回调接口方法
		 */
		int OnForgetPlatformWifi(int nErrNo);

		/*
		 * 设置设备中的wifi信息回调接口方法
		 */
		int OnSetPlatformWifi(int nErrNo);
	
	}
	
	/*
	 * dongsdk的Account相关回调接口
	 */
	public interface DongAccountCallback  {
		
		/*
		 * 获取设备列表回调接口
		 */
		int OnNewListInfo();
		
		/*
		 * 用户登录验证回调接口
		 */
		int OnAuthenticate(InfoUser info);
		
		/*
		 * 呼叫回调接口，比如有人按响门铃
		 */
		int OnCall(ArrayList<DeviceInfo> list);
		
		/*
		 * 添加设备回调接口
		 */
		int OnAddDevice(int nErrCode, String DeviceSerialNO);
		
		/*
		 * 删除设备回调接口
		 */
		int OnDelDevice(int nErrCode);
		
		/*
		 * 设置设备名称回调接口
		 */
		int OnSetDeviceName(int nErrCode);
		
		/*
		 * 获取设备授权用户列表回调接口
		 */
		int OnGetDeviceUserInfo(ArrayList<InfoUser> list);
		
		/*
		 * 为指定的设备添加授权用户回调接口
		 */
		int OnAddDeviceUser(int nErrCode, int dwUserID);
		
		/*
		 * 用户错误回调接口
		 */
		int OnUserError(int nErrCode);
		
		/*
		 * 与服务器或设备连接回调接口
		 */
		int OnConnect();
	}
	


}
