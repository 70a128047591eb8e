/*
 * Handles the user-detail result. On status 0 it caches the profile in storage, stores it on the
 * application, and broadcasts it using "com.nd.ktalk.UserDetialInfo" as both the action and the
 * extra key. Other statuses are ignored.
 */
package com.nd.ktalk.service;

import android.content.Intent;

import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.pojo.ServerMessage;

class UserDetailCallback implements Callback {

	final CoreService service;

	UserDetailCallback(CoreService service) {
		this.service = service;
	}

	@Override
	public void onResult(Object result, ServerMessage status) {
		if (status.getStatus() == 0) {
			ResultUserInfo userInfo = (ResultUserInfo) result;
			// Storage and the application are updated before the broadcast, so a receiver reading
			// either one finds the new profile.
			service.cacheStore.saveUserProfile(userInfo);
			service.app.setUserInfo(userInfo);

			Intent intent = new Intent("com.nd.ktalk.UserDetialInfo");
			intent.putExtra("com.nd.ktalk.UserDetialInfo", userInfo);
			service.sendBroadcast(intent);
		}
	}
}
