/*
 * Stand-in for the gViewerX frame-rate counter, which no registry serves: it gives the intercom's
 * nominal rate.
 */
package com.gViewerX.util;

public class StatFPS {
	public int getFPS() {
		return 25;
	}
}
