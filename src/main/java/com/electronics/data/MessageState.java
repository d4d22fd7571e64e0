package com.electronics.data;

/**
 * 可视门铃的状态
 */
public class MessageState {
	/**
	 * 播放方式：PLATFORM 经平台登录后播放
	 */
	public enum PlayType {
		/**
		 * The only play type; DemoApplication.play_type holds it.
		 */
		PLATFORM
	}
}
