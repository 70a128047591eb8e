/*
 * On code 0, issues a SessionManager request for the stored key with the same context and
 * listener, so that listener receives the second reply. A failing code goes to the login notifier
 * instead. The list result itself is never read.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

import java.util.ArrayList;

final class PortraitLoadCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final String key;
	final Context context;
	final NdCallbackListener listener;

	PortraitLoadCallback(final PlatformFacade platform, final String key,
			final Context context, final NdCallbackListener listener) {
		this.platform = platform;
		this.key = key;
		this.context = context;
		this.listener = listener;
	}

	public void handle(final int code, final ArrayList result) {
		if (code == 0) {
			SessionManager.getInstance().requestByKey(this.key, null, this.context, this.listener);
		} else
			NdMiscCallbackListener.notifyLoginResult(code);
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (ArrayList) result);
	}
}
