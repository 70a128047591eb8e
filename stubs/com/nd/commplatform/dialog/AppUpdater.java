package com.nd.commplatform.dialog;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * STAND-IN for the update download from the SDK's service, which can't be had here: the download
 * dialog opens and the service answers "unavailable", so the dialog reports the failure and
 * closes.
 */
public class AppUpdater {
	public static void download(String url, String appName, String version, long size,
			Context ctx) {
		ProgressDownloadDialog dialog = new ProgressDownloadDialog(appName, ctx);
		dialog.show();
		dialog.getProgressListener().onStatusCode(0, HttpURLConnection.HTTP_UNAVAILABLE);
	}
}
