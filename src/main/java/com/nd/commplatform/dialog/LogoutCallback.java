/*
 * Completes a logout: on code 0 it clears the user wallet and calls ErrorHandler.refresh. In every
 * case it passes the code to the login notifier, so failures are reported too.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

final class LogoutCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final Context context;

	LogoutCallback(final PlatformFacade platform, final Context context) {
		this.platform = platform;
		this.context = context;
	}

	public void callback(final int code, final Object result) {
		if (code == 0) {
			UserWallet.getInstance().clear();
			ErrorHandler.refresh(this.context);
		}
		NdMiscCallbackListener.notifyLoginResult(code);
	}
}
