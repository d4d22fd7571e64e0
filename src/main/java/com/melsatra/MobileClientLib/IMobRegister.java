/*
 * Wraps a native register object. The constructor creates it and keeps its handle, and the request
 * methods pass that handle to native calls. The On* methods forward results to the sink given at
 * construction and return -1 when there is none.
 */
package com.melsatra.MobileClientLib;

public class IMobRegister implements MobClientSink.IMobRegisterSink {
	int mHandle = 0;
	MobClientSink.IMobRegisterSink mSink = null;

	public IMobRegister(MobClientSink.IMobRegisterSink sink) {
		mSink = sink;
		// The handle is set once here and is cleared to 0 only by destroy.
		mHandle = nativeCreateRegister();
	}

	protected void finalize() {
		this.destroy();
	}

	public void destroy() {
		// Zeroing the handle means a second destroy, such as one from finalize after an explicit
		// call, does nothing.
		if (mHandle != 0) {
			nativeDestroyRegister(mHandle);
			mHandle = 0;
		}
	}

	public int QueryUser(String user) {
		return nativeQueryUser(mHandle, user);
	}

	public int SmsAuth(String randno, String phoneno) {
		return nativeSmsAuth(mHandle, randno, phoneno);
	}

	public int SetSecret(String username, String pwd, String phoneno) {
		return nativeSetSecret(mHandle, username, pwd, phoneno);
	}

	public int OnQueryUser(IMobRegister reg, int nReason) {
		return mSink == null ? -1 : mSink.OnQueryUser(reg, nReason);
	}

	public int OnSmsAuth(IMobRegister reg, int nReason) {
		return mSink == null ? -1 : mSink.OnSmsAuth(reg, nReason);
	}

	public int OnSetSecret(IMobRegister reg, int nReason) {
		return mSink == null ? -1 : mSink.OnSetSecret(reg, nReason);
	}

	public int OnRegisterError(IMobRegister reg, int nErrNo) {
		return mSink == null ? -1 : mSink.OnRegisterError(reg, nErrNo);
	}

	private native int nativeCreateRegister();

	private native int nativeDestroyRegister(int handle);

	private native int nativeQueryUser(int handle, String user);

	private native int nativeSmsAuth(int handle, String randno, String phoneno);

	private native int nativeSetSecret(int handle, String username, String pwd, String phoneno);

}
