/*
 * Tests one capability bit by shifting dwCapacity right by bit and keeping the lowest bit.
 */
package com.electronics.data;

import com.melsatra.DongSDK.DeviceInfo;

/**
 * 可视门铃的工具方法
 */
public class Tools {
	/**
	 * 设备是否带有第bit位的类型标志（标志位在dwCapacity中）
	 */
	public static boolean devieType(DeviceInfo device, int bit) {
		// E.g. dwCapacity 6 (binary 110) with bit 1 gives 3 & 1 = 1, so true; with bit 0 it gives
		// 0, so false.
		return (device.dwCapacity >> bit & 1) == 1;
	}
}
