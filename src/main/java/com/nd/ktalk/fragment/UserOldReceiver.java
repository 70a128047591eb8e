/*
 * Refreshes the old user fragment's user info on a broadcast, but only after its created flag is
 * set; broadcasts that arrive earlier are dropped.
 */
package com.nd.ktalk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserOldReceiver extends BroadcastReceiver {
	
	final UserFragmentOld host;
	
	UserOldReceiver(final UserFragmentOld fragment) {
		this.host = fragment;
	}

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (host.created) {
            host.refreshUserInfo();
        }
    }
    
}
