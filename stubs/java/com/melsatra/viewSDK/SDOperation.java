/*
 * Stand-in for the Dongdong intercom SDK's storage helper, which no registry serves: snapshots and
 * recordings go to the "dongdong" folder of the external storage.
 */
package com.melsatra.viewSDK;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDOperation {
	private static File folder() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "dongdong");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return dir;
	}

	public static boolean listscreenshots(String serialNo, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(folder(), serialNo + "_" + System.currentTimeMillis() + ".png"));
		try {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	public static String recordAccess(String devName) throws IOException {
		return new File(folder(), devName + "_" + System.currentTimeMillis() + ".avi").getPath();
	}
}
