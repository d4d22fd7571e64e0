/*
 * Stand-in for the Dongdong intercom SDK's library entry, which no registry serves. initSo loads
 * the stand-in native library that stubs/native builds (target/native/libdongsdk.so, or the file
 * that the property hopsca.dongsdk names), once, from a copy, so that each class loader may load it.
 */
package com.melsatra.MobileClientLib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MobClientSDK {
	private static boolean loaded;

	public static synchronized void initSo() {
		if (loaded) {
			return;
		}
		try {
			File copy = File.createTempFile("dongsdk", ".so");
			copy.deleteOnExit();
			Files.copy(new File(System.getProperty("hopsca.dongsdk", "target/native/libdongsdk.so")).toPath(), copy.toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			System.load(copy.getAbsolutePath());
			loaded = true;
		} catch (IOException e) {
			throw new UnsatisfiedLinkError(e.toString());
		}
	}

	public static boolean MobClientSDKInit(int version) {
		return true;
	}

	public static int MobClientSDKSetPlatform(int platform) {
		return 0;
	}

	public static int MobClientSDKFinish() {
		return 0;
	}
}
