/*
 * Helpers for downloads and the icon cache: readable size formatting, a Wi-Fi check, a
 * large-download test, and creation of the icon cache folder.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录与下载相关的判断
 */
public class CacheDirs {
	/**
	 * 超过此大小（或大小未知）的下载在非WiFi网络下需提醒
	 */
	private static final long LARGE_DOWNLOAD = 1024 * 1024;

	/**
	 * 例如1536得"1.5KB"，3145728得"3MB"
	 */
	public static String formatSize(long size) {
		// The pattern keeps at most two decimals and drops trailing zeros. So 1536 gives 1.5KB,
		// and 1048576 falls through to the MB branch as 1MB.
		DecimalFormat format = new DecimalFormat("##.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		}
		return format.format(size / (1024.0 * 1024.0)) + "MB";
	}

	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network both count as not on Wi-Fi.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isLargeDownload(long size) {
		// A negative size means the size is unknown and counts as large; exactly 1048576 bytes
		// does not count as large.
		return size < 0 || size > LARGE_DOWNLOAD;
	}

	public static String getIconDir(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ndcommplatform/icon");
		// Creates the folder and any missing parent folders before the path is returned.
		dir.mkdirs();
		return dir.getPath();
	}
}
