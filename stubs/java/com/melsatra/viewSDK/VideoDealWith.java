/*
 * Stand-in for the Dongdong intercom SDK's video renderer, which no registry serves. It queues the
 * frames that arrive while it runs; it decodes and draws none (a renderer is not rebuilt here).
 */
package com.melsatra.viewSDK;

import android.content.Context;
import android.view.SurfaceHolder;

import com.melsatra.MobileClientLib.InfoMediaData;

import java.util.ArrayList;
import java.util.List;

public class VideoDealWith {
	public List<InfoMediaData> videoList = new ArrayList<InfoMediaData>();
	private boolean running;
	private int width, height;

	public VideoDealWith(Context context, SurfaceHolder holder) {
	}

	public void startRun() {
		running = true;
	}

	public void stopRun() {
		running = false;
	}

	public void updateImageVideo(InfoMediaData frame, String devName, int w, int h) {
		if (running) {
			videoList.add(frame);
			width = w;
			height = h;
		}
	}

	/** No frame is decoded, so there is no picture. */
	public int[] getpicture() {
		return null;
	}

	public int getAVIwidth() {
		return width;
	}

	public int getAVIheight() {
		return height;
	}
}
