/*
 * Builds a push entry for a user and token, tagged with a value chosen from the default locale's
 * country.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.InfoPush;

import java.util.Locale;

public class PushInfo extends InfoPush {
	InfoPush mInfoPush = null;

	public PushInfo(int userid, String token) {
		mInfoPush = new InfoPush(userid, 1, getLan(), token);
	}

	private int getLan() {
		// Example: a default locale whose country is TW gives 1.
		String language = Locale.getDefault().getCountry();
		if (language.endsWith("CN"))
			return 0;
		else if (language.endsWith("TW") || language.endsWith("HK"))
			return 1;
		else
			return 2;
	}

}
