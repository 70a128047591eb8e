/*
 * When onResult is called, broadcasts the UserDetialInfo action from the old user fragment's
 * activity and ignores the returned data and message.
 */
package com.nd.ktalk.fragment;

import android.content.Intent;

import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.pojo.ServerMessage;

class UserInfoCallback implements Callback {
	
	final UserFragmentOld host;
	
	UserInfoCallback(final UserFragmentOld fragment) {
		this.host = fragment;
	}

    @Override
    public void onResult(final Object data, final ServerMessage message) {
        Intent intent = new Intent("com.nd.ktalk.UserDetialInfo");
        this.host.activity.sendBroadcast(intent);
    }
    
}
