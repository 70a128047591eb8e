/*
 * Reports the automatic login started by AccountListCallback: it clears pending result 1, then
 * notifies -30 when the code is 0 and the code itself otherwise.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

final class AccountListRefreshCallback extends NdCallbackListener {
	final AccountListCallback parent;

	AccountListRefreshCallback(final AccountListCallback parent) {
		this.parent = parent;
	}

	public void callback(final int code, final Object result) {
		AccountCache.clearPendingResult(1);
		if (code == 0)
			NdMiscCallbackListener.notifyLoginResult(-30);
		else
			NdMiscCallbackListener.notifyLoginResult(code);
	}
}
