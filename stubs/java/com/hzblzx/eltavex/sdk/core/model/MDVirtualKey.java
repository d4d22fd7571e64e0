/*
 * Stand-in for the Eltavex key SDK's virtual key (a Bluetooth door key), which no registry serves.
 */
package com.hzblzx.eltavex.sdk.core.model;

public class MDVirtualKey {
	public String userId;
	public String name;
	public String community;
	public String keyId;

	public MDVirtualKey(String userId, String name, String community, String keyId) {
		this.userId = userId;
		this.name = name;
		this.community = community;
		this.keyId = keyId;
	}
}
