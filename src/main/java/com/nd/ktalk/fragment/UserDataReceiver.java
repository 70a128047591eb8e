/*
 * On a broadcast, syncs the user fragment with the service state, then updates which login views
 * are visible.
 */
package com.nd.ktalk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserDataReceiver extends BroadcastReceiver {
	
	final UserFragment host;
	
	UserDataReceiver(final UserFragment fragment) {
		this.host = fragment;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
    	host.syncServiceState();
    	host.refreshLoginVisibility();
	}
	
}
