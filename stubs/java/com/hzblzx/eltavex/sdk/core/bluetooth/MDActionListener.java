/*
 * Stand-in for the Eltavex key SDK's listener of scans and door openings, which no registry serves.
 */
package com.hzblzx.eltavex.sdk.core.bluetooth;

import com.hzblzx.eltavex.sdk.core.model.MDVirtualKey;

public interface MDActionListener {
	void onComplete(int action, MDVirtualKey key);

	void onError(int actionId, int errCode);

	void scaningDevices();

	void findAvaliableKey(MDVirtualKey key);
}
