/*
 * Reports the type of the currently connected network, or -1 when none is connected;
 * isNetworkAvailable is true exactly when that type is non-negative.
 */
package com.nd.ktalk.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility for network.
 */
public class NetworkUtil {

	
	private static ConnectivityManager connectivityManager;
	
	public static final boolean isNetworkAvailable(Application app) {
		return getNetworkType(app) >= 0;
	}
	
	public static final int getNetworkType(Application app) {
		// The manager comes from the first Application passed and is cached statically for every
		// later call.
		if(connectivityManager==null)
			connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			// network is available
			return networkInfo.getType(); 
		} else {
			return -1;
		}
	}
	
	
}
