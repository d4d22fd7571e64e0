/*
 * Stand-in for the TUTK IOTC/AV P2P API that the cameras are reached through (no registry serves
 * it). The stub server plays the P2P network ("tutk_connect" answers for its devices): a camera
 * connects when the password is its own; -20009 (AV_ER_WRONG_VIEWACCorPWD) answers a wrong
 * password, -90 (IOTC_ER_DEVICE_OFFLINE) a UID that no device has or an unreachable network.
 */
package norrira.com.cn.hopsca.avtc;

import norrira.com.cn.hopsca.net.FlowConsts;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class P2PConnect {
	private static int sessions;

	/** Blocks; gives the new session's number (0 or more) or the error code. */
	public static int connect(String uid, String password) {
		int result;
		try {
			URL url = new URL(FlowConsts.SERVICE_IP + "/tutk_connect.flow?uid=" + URLEncoder.encode(String.valueOf(uid), "UTF-8")
					+ "&password=" + URLEncoder.encode(String.valueOf(password), "UTF-8"));
			Scanner in = new Scanner(url.openStream());
			result = in.nextInt();
			in.close();
		} catch (Exception e) {
			return -90;
		}
		synchronized (P2PConnect.class) {
			return result < 0 ? result : sessions++;
		}
	}

	/** The stand-in keeps no sessions to close. */
	public static void closeIOTCAndAVAPI() {
	}
}
