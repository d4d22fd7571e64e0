/*
 * Stand-in for the Dongdong intercom SDK's media frame, which no registry serves.
 */
package com.melsatra.MobileClientLib;

public class InfoMediaData {
	public byte[] pRawData;
	public int nRawLen;
	/** 0 for a key frame */
	public int nSubSeq;

	public InfoMediaData(byte[] pRawData, int nSubSeq) {
		this.pRawData = pRawData;
		this.nRawLen = pRawData.length;
		this.nSubSeq = nSubSeq;
	}
}
