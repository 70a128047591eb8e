/*
 * Decides the next login step from an account-list reply. A failing code goes straight to the
 * login notifier. An empty list starts an automatic login, whose outcome
 * AccountListRefreshCallback reports. A non-empty list opens the login panel with the stored flag.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

import java.util.ArrayList;

final class AccountListCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final Context context;
	final boolean flag;

	AccountListCallback(final PlatformFacade platform, final Context context,
			final boolean flag) {
		this.platform = platform;
		this.context = context;
		this.flag = flag;
	}

	public void handle(final int code, final ArrayList accounts) {
		if (code == 0) {
			// Null and an empty list take the same automatic-login path.
			if (accounts == null || accounts.size() <= 0) {
				final AccountListRefreshCallback callback = new AccountListRefreshCallback(
						this);
				SessionManager.getInstance().autoLogin(this.context, callback);
			} else
				PanelController.startLoginWithFlag(this.context, this.flag);
		} else
			NdMiscCallbackListener.notifyLoginResult(code);
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (ArrayList) result);
	}
}
