/*
 * Converts an integer status reply into a boolean for the wrapped listener. It sends true only for
 * code 0 with status 3, 11 or 21, and false for any other status or code.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;

final class IntegerResultCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;

	IntegerResultCallback(final PlatformFacade platform,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void handle(final int code, final Integer result) {
		if (code == 0) {
			switch (result) {
			case 3:
			case 11:
			case 21:
				this.listener.callback(code, true);
				break;
			default:
				this.listener.callback(code, false);
				break;
			}
		} else {
			// The failing code is forwarded alongside false.
			this.listener.callback(code, false);
		}
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (Integer) result);
	}
}
