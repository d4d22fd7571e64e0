/*
 * Stand-in for the gViewerX AVI writer, which no registry serves: it writes the frames one after
 * another into the file, without the AVI headers and index.
 */
package com.gViewerX.util;

import java.io.FileOutputStream;
import java.io.IOException;

public class AVIContainer {
	private FileOutputStream out;

	public int openAVI(String path, int width, int height, int fps) {
		try {
			out = new FileOutputStream(path);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public void writeFrame(byte[] data, int len, boolean keyFrame) {
		try {
			if (out != null) {
				out.write(data, 0, len);
			}
		} catch (IOException e) {
			closeAVI();
		}
	}

	public void closeAVI() {
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			// already closed
		}
		out = null;
	}
}
