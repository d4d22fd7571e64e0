/*
 * Stand-in for the Dongdong intercom SDK's push registration record, which no registry serves.
 */
package com.melsatra.MobileClientLib;

public class InfoPush {
	public int dwUserID;
	public int nType;
	public int nLan;
	public String Token;

	public InfoPush() {
	}

	public InfoPush(int dwUserID, int nType, int nLan, String Token) {
		this.dwUserID = dwUserID;
		this.nType = nType;
		this.nLan = nLan;
		this.Token = Token;
	}
}
