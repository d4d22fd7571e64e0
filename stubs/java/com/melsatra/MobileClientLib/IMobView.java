/*
 * Stand-in for the Dongdong intercom SDK's video client (the intercom's camera is a device), which
 * no registry serves. Viewing a camera connects at once: the sink hears the connection, the
 * authentication and a first key frame, on the caller's (main) thread.
 */
package com.melsatra.MobileClientLib;

public class IMobView {
	private static int handles;
	int mHandle;
	private MobClientSink.IMobViewSink mSink;

	public IMobView(IMobUser user, MobClientSink.IMobViewSink sink) {
		mSink = sink;
		mHandle = ++handles;
	}

	public void destroy() {
		mHandle = 0;
	}

	public void SetSink(MobClientSink.IMobViewSink sink) {
		mSink = sink;
	}

	public int ViewCamera(int dwDeviceID, int nViewType) {
		if (mHandle == 0) {
			return -1;
		}
		mSink.OnConnect(this, nViewType, new InfoDevConnectSucc());
		mSink.OnAuthenticate(this, nViewType);
		mSink.OnVideoData(this, new InfoMediaData(new byte[] { 0, 0, 0, 1 }, 0));
		return 0;
	}

	public int SendAudioData(byte[] data, int len) {
		return mHandle == 0 ? -1 : 0;
	}
}
