package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * STAND-IN for the product pages of the SDK's service, which can't be had here: no page opens.
 */
public class PageLauncher {
	public static void open(String productCode, int orientation, String pageCode, Context ctx) {
	}
}
