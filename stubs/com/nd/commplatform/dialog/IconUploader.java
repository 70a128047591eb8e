package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * STAND-IN for the portrait upload to the SDK's service, which can't be had here: nothing is
 * uploaded, and the portrait stays the default one.
 */
public class IconUploader {
	public static void upload(String userName, byte[] iconData, Context ctx) {
	}
}
