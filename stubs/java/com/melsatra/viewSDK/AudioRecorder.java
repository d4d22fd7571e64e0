/*
 * Stand-in for the Dongdong intercom SDK's microphone recorder, which no registry serves: it keeps
 * the callbacks that want encoded microphone frames; the microphone is a device, and records
 * nothing here.
 */
package com.melsatra.viewSDK;

import java.util.ArrayList;
import java.util.List;

public class AudioRecorder {
	public interface GsmCoderCallback {
		void audioRecord(byte[] coderData);
	}

	private static final AudioRecorder instance = new AudioRecorder();
	private final List<GsmCoderCallback> callbacks = new ArrayList<GsmCoderCallback>();

	public static AudioRecorder getInstance() {
		return instance;
	}

	public void addCallback(GsmCoderCallback callback) {
		callbacks.add(callback);
	}

	public void deleteCallback(GsmCoderCallback callback) {
		callbacks.remove(callback);
	}
}
