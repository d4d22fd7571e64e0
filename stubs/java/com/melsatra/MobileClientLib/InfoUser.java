/*
 * Stand-in for the Dongdong intercom SDK's account record, which no registry serves.
 */
package com.melsatra.MobileClientLib;

public class InfoUser {
	public int dwUserID;
	public String UserName;
	public byte[] Password;
	public String PhoneNO;

	public InfoUser(int dwUserID, String UserName, byte[] Password, String PhoneNO) {
		this.dwUserID = dwUserID;
		this.UserName = UserName;
		this.Password = Password;
		this.PhoneNO = PhoneNO;
	}
}
