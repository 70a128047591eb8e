/*
 * Unwraps a ResultResponse and passes its result with the original code to the wrapped listener,
 * without checking the code first. The listener decides what a non-zero code means.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;

final class ResponseForwardCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;

	ResponseForwardCallback(final PlatformFacade platform,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void handle(final int code, final ResultResponse ev) {
		this.listener.callback(code, ev.getResult());
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (ResultResponse) result);
	}
}
