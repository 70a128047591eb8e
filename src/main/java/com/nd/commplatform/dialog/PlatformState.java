/*
 * Static on and off flags for the platform; sound starts enabled and the other two flags start
 * false.
 */
package com.nd.commplatform.dialog;

/**
 * 平台的状态开关
 */
public class PlatformState {
	private static boolean busy;
	private static boolean alternateStyle;
	private static boolean soundEnabled = true;

	public static boolean isBusy() {
		return busy;
	}

	public static boolean isAlternateStyle() {
		return alternateStyle;
	}

	public static void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}
}
