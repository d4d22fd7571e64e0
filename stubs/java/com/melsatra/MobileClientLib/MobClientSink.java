/*
 * Stand-in for the Dongdong intercom SDK's callback interfaces (the native client library calls
 * them), which no registry serves.
 */
package com.melsatra.MobileClientLib;

import java.util.ArrayList;

public interface MobClientSink {
	interface IMobUserSink {
		int OnConnect(IMobUser user);

		int OnAuthenticate(IMobUser user, InfoUser info);

		int OnAlarm(IMobUser user, ArrayList<InfoDevice> list);

		int OnDeviceList(IMobUser user, ArrayList<InfoDevice> list);

		int OnGroupList(IMobUser user, ArrayList<InfoGroup> list);

		int OnNewListInfo(IMobUser user);

		int OnDeviceStatusList(IMobUser user, ArrayList<InfoDeviceStatus> list);

		int OnAddDevice(IMobUser user, int nReason, String SN);

		int OnDelDevice(IMobUser user, int nReason);

		int OnSetDeviceName(IMobUser user, int nReason);

		int OnGetDeviceUserInfo(IMobUser user, ArrayList<InfoUser> list);

		int OnAddDeviceUser(IMobUser user, int nReason, int userid);

		int OnSetPushInfo(IMobUser user);

		int OnUserError(IMobUser user, int nErrNo);
	}

	interface IMobViewSink {
		int OnConnectInfo(IMobView view, InfoDeviceConnect camera, InfoDeviceConnect relay);

		int OnConnect(IMobView view, int nType, InfoDevConnectSucc info);

		int OnAuthenticate(IMobView view, int nType);

		int OnVideoData(IMobView view, InfoMediaData data);

		int OnAudioData(IMobView view, InfoMediaData data);

		int OnViewError(IMobView view, int nErrNo);

		int OnPlaybackFinished(IMobView view);
	}

	interface IMobSetupSink {
		int OnGetQuality(IMobSetup setup, int nChannel, int nQualityType);

		int OnGetBCHS(IMobSetup setup, int nBrightness, int nContrast, int nHue, int nSaturation);

		int OnGetAudioQuality(IMobSetup setup, short wMicVolume, short wSpkVolume);

		int OnGetDayInfo(IMobSetup setup, ArrayList<Integer> tDays);

		int OnGetHourInfo(IMobSetup setup, int dwDay, ArrayList<Byte> tHours);

		int OnGetMinuteInfo(IMobSetup setup, int dwDay, int nHour, ArrayList<Byte> tMinutes);

		int OnSetupError(IMobSetup setup, int nErrNo);

		int OnWifiList(IMobSetup setup, ArrayList<InfoWifi> list);

		int OnSetPlatformWifi(IMobSetup setup, int nReason);

		int OnForgetPlatformWifi(IMobSetup setup, int nReason);

		int OnSetAP(IMobSetup setup, int nReason);

		int OnDeviceInfo(IMobSetup setup, InfoDevice info);
	}

	interface IMobRegisterSink {
		int OnQueryUser(IMobRegister reg, int nReason);

		int OnSmsAuth(IMobRegister reg, int nReason);

		int OnSetSecret(IMobRegister reg, int nReason);

		int OnRegisterError(IMobRegister reg, int nErrNo);
	}
}
