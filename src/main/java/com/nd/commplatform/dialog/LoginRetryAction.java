/*
 * Runnable queued by LoginRetryCallback after a successful login. It calls ErrorHandler.refresh
 * with the parent's context, clears pending result 1 and notifies the stored code.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdMiscCallbackListener;

final class LoginRetryAction implements Runnable {
	final LoginRetryCallback parent;
	final int resultCode;

	LoginRetryAction(final LoginRetryCallback parent, final int resultCode) {
		this.parent = parent;
		this.resultCode = resultCode;
	}

	public void run() {
		ErrorHandler.refresh(this.parent.context);
		AccountCache.clearPendingResult(1);
		NdMiscCallbackListener.notifyLoginResult(this.resultCode);
	}
}
