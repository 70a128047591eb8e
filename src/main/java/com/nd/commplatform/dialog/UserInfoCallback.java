/*
 * Wraps a user info reply in a new NdMyUserInfoDetail and forwards it with the original code. When
 * a listener is present, it always gets a detail object, even when the code fails or the info is
 * null. Without a listener nothing happens.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdUserInfo;

public final class UserInfoCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;

	public UserInfoCallback(final PlatformFacade platform,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void handle(final int ec, final NdUserInfo info) {
		if (this.listener == null)
			return;
		NdMyUserInfoDetail detail = new NdMyUserInfoDetail();
		detail.setUserInfo(info);
		this.listener.callback(ec, detail);
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (NdUserInfo) result);
	}
}
