package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.commplatform.NdMiscCallbackListener;

/**
 * STAND-IN for the guest sign-in of the SDK's service, which can't be had here: guest login is
 * unavailable, so the login process ends with SessionManager.ERROR_UNAVAILABLE.
 */
public class GuestLoginEntry {
	public static void start(Context ctx, String guestAccount, boolean showPanel) {
		AccountCache.clearPendingResult(1);
		NdMiscCallbackListener.notifyLoginResult(SessionManager.ERROR_UNAVAILABLE);
	}
}
