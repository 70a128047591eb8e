/*
 * When the code is 0, applies the config from a profile reply through ActionDispatcher. It then
 * gives the listener the inverse of the reply's flag, or null when there is no reply.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;

final class ProfileCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;

	ProfileCallback(final PlatformFacade platform,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void handle(final int code, final ProfileResponse ev) {
		if (code == 0 && ev != null)
			ActionDispatcher.applyConfig(ev.getConfig());
		// The flag is forwarded even when the code is non-zero, as long as a reply exists.
		if (this.listener != null && ev != null)
			this.listener.callback(code, !ev.getFlag());
		else if (this.listener != null)
			this.listener.callback(code, null);
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (ProfileResponse) result);
	}
}
