/*
 * Holds one process-wide Context. It stores the application context when there is one, so an
 * Activity passed in is not kept; reset clears it.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * 平台使用的应用上下文
 */
public class GlobalContext {
	private static Context context;

	public static void reset() {
		context = null;
	}

	public static Context get() {
		return context;
	}

	public static void set(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}
}
