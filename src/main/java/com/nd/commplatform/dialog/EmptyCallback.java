/*
 * Callback whose callback method ignores its code and result; the stored platform is never read.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;

final class EmptyCallback extends NdCallbackListener {
	final PlatformFacade platform;

	EmptyCallback(final PlatformFacade platform) {
		this.platform = platform;
	}

	@Override
	public void callback(final int code, final Object result) {
	}
}
