/*
 * Thin wrappers over Log.d and Log.e that output nothing unless the package-private debugEnabled
 * flag is true.
 */
package com.nd.ktalk.util;

import android.util.Log;

public class DebugLog {
	static boolean debugEnabled = false;
	public final static void debug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public final static void error(String tag, String msg) {
		if (debugEnabled) {
			Log.e(tag, msg);
		}
	}
}
