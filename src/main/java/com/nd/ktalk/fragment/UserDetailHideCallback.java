package com.nd.ktalk.fragment;

import android.support.v4.app.k;

import com.nd.ktalk.util.DebugLog;

class UserDetailHideCallback implements k {
	
	final UserFragment host;
	
	UserDetailHideCallback(final UserFragment fragment) {
		this.host = fragment;
	}

    @Override
    public void a() {
        // Logs, at error level, the lookup result for the tag UserFragmentOld.
        DebugLog.error("UserFragment", "hideUserDetailFragment findFragment="
            + host.fragmentManager.a("UserFragmentOld"));

        host.fragmentManager.a("UserFragmentOld");
    }
    
}
