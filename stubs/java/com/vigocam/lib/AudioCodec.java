/*
 * Stand-in for the vigocam GSM audio codec, which no registry serves. A codec engine is not
 * rebuilt here: each frame decodes to silence.
 */
package com.vigocam.lib;

import java.util.Arrays;

public class AudioCodec {
	public void open() {
	}

	public void close() {
	}

	public int gsmDecode(byte[] in, byte[] out, int frames) {
		Arrays.fill(out, (byte) 0);
		return out.length;
	}
}
