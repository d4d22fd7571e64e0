/*
 * Stand-in for the Dongdong intercom SDK's native client library (the intercom is a device): the
 * native methods that the SDK's Java layer declares in IMobSetup, IMobRegister and IMobListCache.
 * It keeps a table of handles: a setup is made for a live view, and every call on a live handle
 * succeeds (0: the channel plays or stops, the door opens), on a freed or unknown one it fails
 * (-1). The account's cached lists are empty: the app lists the intercoms from the community
 * server. Built by pom.xml into target/native/libdongsdk.so.
 */
#include <jni.h>

#define MAX_HANDLES 4096

static int used[MAX_HANDLES];

static jint alloc(void) {
	for (int h = 1; h < MAX_HANDLES; h++) {
		if (!used[h]) {
			used[h] = 1;
			return h;
		}
	}
	return 0;
}

static int live(jint h) {
	return h > 0 && h < MAX_HANDLES && used[h];
}

static jint ok(jint h) {
	return live(h) ? 0 : -1;
}

static jint release(jint h) {
	jint r = ok(h);
	if (r == 0) {
		used[h] = 0;
	}
	return r;
}

static jobject emptyList(JNIEnv *env) {
	jclass c = (*env)->FindClass(env, "java/util/ArrayList");
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

#define SETUP(name, ...) JNIEXPORT jint JNICALL Java_com_melsatra_MobileClientLib_IMobSetup_##name(JNIEnv *env, jobject self, jint h, ##__VA_ARGS__)
#define REGISTER(name, ...) JNIEXPORT jint JNICALL Java_com_melsatra_MobileClientLib_IMobRegister_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define LIST(name) JNIEXPORT jobject JNICALL Java_com_melsatra_MobileClientLib_IMobListCache_##name(JNIEnv *env, jobject self, jint h, jint type, jint parent, jboolean onlyChild)

/* h is the view's handle here */
SETUP(nativeCreateSetup) { return h != 0 ? alloc() : 0; }
SETUP(nativeDestroySetup) { return release(h); }

SETUP(nativeRealtimePlay, jint type) { return ok(h); }
SETUP(nativeStop, jint type) { return ok(h); }
SETUP(nativeDOControl) { return ok(h); }
SETUP(nativeGetQuality, jint channel) { return ok(h); }
SETUP(nativeSetQuality, jint channel, jint quality) { return ok(h); }
SETUP(nativeGetBCHS) { return ok(h); }
SETUP(nativeSystemCommand, jshort command, jint type) { return ok(h); }
SETUP(nativeSetBCHS, jint brightness, jint contrast, jint hue, jint saturation) { return ok(h); }
SETUP(nativeGetAudioQuality) { return ok(h); }
SETUP(nativeSetAudioQuality, jshort mic, jshort spk) { return ok(h); }
SETUP(nativeSetPassword, jstring oldPwd, jstring newPwd) { return ok(h); }
SETUP(nativeSetDeviceName, jstring name) { return ok(h); }
SETUP(nativeGetDayInfo) { return ok(h); }
SETUP(nativeGetHourInfo, jint day) { return ok(h); }
SETUP(nativeGetMinuteInfo, jint day, jint hour) { return ok(h); }
SETUP(nativePlaybackPlay, jint sec) { return ok(h); }
SETUP(nativePause) { return ok(h); }
SETUP(nativeSeek, jint sec) { return ok(h); }
SETUP(nativeResume) { return ok(h); }
SETUP(nativePlayMotion, jint on) { return ok(h); }
SETUP(nativePlaySpeed, jbyte speed) { return ok(h); }
SETUP(nativeGetWifiList) { return ok(h); }
SETUP(nativeSetPlatformWifi, jstring flags, jstring ssid, jstring mac, jstring pwd) { return ok(h); }
SETUP(nativeForgetPlatformWifi, jstring flags, jstring ssid, jstring mac) { return ok(h); }
SETUP(nativeSetDeviceAP, jstring ssid, jstring pwd) { return ok(h); }
SETUP(nativeGetDeviceInfo) { return ok(h); }

REGISTER(nativeCreateRegister) { return alloc(); }
REGISTER(nativeDestroyRegister, jint h) { return release(h); }
REGISTER(nativeQueryUser, jint h, jstring user) { return ok(h); }
REGISTER(nativeSmsAuth, jint h, jstring randno, jstring phoneno) { return ok(h); }
REGISTER(nativeSetSecret, jint h, jstring user, jstring pwd, jstring phoneno) { return ok(h); }

LIST(nativeGetDeviceList) { return emptyList(env); }
LIST(nativeGetGroupList) { return emptyList(env); }
