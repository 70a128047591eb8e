/*
 * Routes a login reply. Code 0 sets status 1 to 0 and hands the final notification to a
 * LoginResultAction through ActionDispatcher. Codes -104 and -114 wipe session, cached account and
 * login info and reopen the login panel with the flag. Any other code is notified directly.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

final class LoginResultCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final boolean flag;
	final Context context;

	LoginResultCallback(final PlatformFacade platform, final Context context,
			final boolean flag) {
		this.platform = platform;
		this.context = context;
		this.flag = flag;
	}

	public void callback(final int code, final Object result) {
		if (code == 0) {
			AccountCache.setStatus(1, 0);
			ActionDispatcher.dispatch(this.context, new LoginResultAction(this, code));
		} else if (code == -104 || code == -114) {
			SessionManager.getInstance().clearSession(this.context, true);
			AccountCache.reset();
			SessionManager.getInstance().clearLoginInfo();
			AccountCache.setStatus(1, -12);
			PanelController.startLoginWithFlag(this.context, this.flag);
		} else {
			NdMiscCallbackListener.notifyLoginResult(code);
		}
	}
}
