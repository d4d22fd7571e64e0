/*
 * Bridges the registration flow between a native register object and an app callback. QueryUser,
 * SmsAuth and SetSecret go straight to an IMobRegister built with this object as its sink, and
 * that register's results come back through the On* methods. Each On* method stores its result in
 * the reason field for its kind and posts a message of the matching kind to a Handler. The Handler
 * later reads that field and calls the matching method on the DongRegisterCallback.
 */
package com.melsatra.DongSDK;

import android.os.Handler;
import android.os.Message;

import com.melsatra.MobileClientLib.IMobRegister;
import com.melsatra.MobileClientLib.MobClientSink;

public class DongRegisterBase implements MobClientSink.IMobRegisterSink {
	private DongCallback.DongRegisterCallback mSink = null;
	private IMobRegister register = null;
	
	private int QueryUserReason;
	private int SmsAuthReason;
	private int SetSecretReason;
	/**
	 * The reason fields carry each result from the posting On* method to handleMessage, one field
	 * for each result kind.
	 */
	private int RegisterErrorReason;
	
	private final int QueryUserWhat = 0;
	private final int SmsAuthWhat = 1;
	private final int SetSecretWhat = 2;
	private final int RegisterErrorWhat = 3;
	
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object; all mSink calls run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) 
        {     
        	switch(msg.what) 
        	{
	    		case QueryUserWhat:
	    			mSink.OnQueryUser(QueryUserReason);
	    			break;
	    		case SmsAuthWhat:
	    			mSink.OnSmsAuth(SmsAuthReason);
	    			break;
	    		case SetSecretWhat:
	    			mSink.OnSetSecret(SetSecretReason);
	    			break;
	    		case RegisterErrorWhat:
	    			mSink.OnRegisterError(RegisterErrorReason);
	    			break;
	    	}
        }
    };

	  
	public DongRegisterBase(DongCallback.DongRegisterCallback sink) 
	{
		mSink = sink;
		// Passing this as the sink makes the native register's results arrive through the On*
		// methods below.
		register = new IMobRegister(this);
	}
	
	protected void finalize() 
	{
		destroy();
	}

	public void destroy() 
	{
		register.destroy();
	}
	
	public int QueryUser(String user)
	{
		return register.QueryUser(user);
	}

	public int SmsAuth(String randno, String phoneno)
	{
		return register.SmsAuth(randno, phoneno);
	}

	public int SetSecret(String username, String pwd, String phoneno)
	{
		return register.SetSecret(username, pwd, phoneno);
	}
	
	public int OnQueryUser(IMobRegister reg, int nReason)
	{
		if (mSink != null) {
			QueryUserReason = nReason;	
			Message mes = new Message();
			mes.what = QueryUserWhat;
			handler.sendMessage(mes);
		}
		// Returns -1 whether or not a message was posted; when mSink is null the result is
		// dropped.
		return -1;
	}

	public int OnSmsAuth(IMobRegister reg, int nReason)
	{		
		if (mSink != null) {
			SmsAuthReason = nReason;
			Message mes = new Message();
			mes.what = SmsAuthWhat;
			handler.sendMessage(mes);
		}
		return -1;
	}

	public int OnSetSecret(IMobRegister reg, int nReason)
	{		
		if (mSink != null) {
			SetSecretReason = nReason;
			Message mes = new Message();
			mes.what = SetSecretWhat;
			handler.sendMessage(mes);
		}
		return -1;
	}
	
	public int OnRegisterError(IMobRegister reg, int nErrNo)
	{		
		if (mSink != null) {
			RegisterErrorReason = nErrNo;
			Message mes = new Message();
			mes.what = RegisterErrorWhat;
			handler.sendMessage(mes);
		}
		return -1;
	}
}
