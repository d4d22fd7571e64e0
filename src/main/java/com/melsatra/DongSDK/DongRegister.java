/*
 * Wraps a DongRegisterBase built with the given sink and forwards user query, SMS auth and secret
 * setting to it; finalize also calls destroy.
 */
package com.melsatra.DongSDK;

public class DongRegister{
	private DongCallback.DongRegisterCallback mSink = null;
	private DongRegisterBase register = null; 
	
	public DongRegister(DongCallback.DongRegisterCallback sink){
		mSink = sink;
		register = new DongRegisterBase(sink); 
	}
	

	@Override
	protected void finalize() {
		destroy(); 
	}

	public void destroy()
	{
		register.destroy();
	}
	
	public int queryUser(String user){
		return register.QueryUser(user);
	}
	
	public int smsAuth(String randno, String phoneno){
		return register.SmsAuth(randno, phoneno);
	}
	
	public int setSecret(String pwd, String username){
		// The first argument is the username with "dd" put in front; the raw username is passed as
		// well.
		return register.SetSecret("dd"+username, pwd, username);
	}
}
