/*
 * On each back stack change, logs through DebugLog at error level the fragment found under the
 * UserFragmentOld tag in the user fragment's manager.
 */
package com.nd.ktalk.fragment;

import android.support.v4.app.FragmentManager;

import com.nd.ktalk.util.DebugLog;

class UserDetailHideCallback implements FragmentManager.OnBackStackChangedListener {
	
	final UserFragment host;
	
	UserDetailHideCallback(final UserFragment fragment) {
		this.host = fragment;
	}

    @Override
    public void onBackStackChanged() {
        DebugLog.error("UserFragment", "hideUserDetailFragment findFragment="
            + host.fragmentManager.findFragmentByTag("UserFragmentOld"));

        host.fragmentManager.findFragmentByTag("UserFragmentOld");
    }
    
}
