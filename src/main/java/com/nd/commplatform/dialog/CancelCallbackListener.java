/*
 * Turns a dialog cancel into a callback of code 0 with result 3 on the wrapped listener; neither
 * the dialog nor the platform field is consulted.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

final class CancelCallbackListener implements
		DialogInterface.OnCancelListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;

	CancelCallbackListener(final PlatformFacade platform,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void onCancel(final DialogInterface dialog) {
		this.listener.callback(0, 3);
	}
}
