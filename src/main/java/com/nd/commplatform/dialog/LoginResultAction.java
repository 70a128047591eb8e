/*
 * Runnable that finishes a successful login from LoginResultCallback. It calls
 * ErrorHandler.refresh with the parent's context, clears pending result 1, then notifies the
 * stored result code.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdMiscCallbackListener;

final class LoginResultAction implements Runnable {
	final LoginResultCallback parent;
	final int resultCode;

	LoginResultAction(final LoginResultCallback parent, final int resultCode) {
		this.parent = parent;
		this.resultCode = resultCode;
	}

	public void run() {
		ErrorHandler.refresh(this.parent.context);
		AccountCache.clearPendingResult(1);
		NdMiscCallbackListener.notifyLoginResult(this.resultCode);
	}
}
