package com.nd.commplatform.dialog;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

/**
 * Cancel button reports code 0 with result 3, matching a dismiss through CancelCallbackListener.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;

	CancelClickListener(final PlatformFacade platform,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		this.listener.callback(0, 3);
	}
}
