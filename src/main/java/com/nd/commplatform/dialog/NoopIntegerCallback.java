/*
 * Casts the reply to Integer and hands it to handle, which ignores both code and value; the stored
 * platform is never read.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;

final class NoopIntegerCallback extends NdCallbackListener {
	final PlatformFacade platform;

	NoopIntegerCallback(final PlatformFacade platform) {
		this.platform = platform;
	}

	public void handle(final int code, final Integer count) {
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (Integer) result);
	}
}
