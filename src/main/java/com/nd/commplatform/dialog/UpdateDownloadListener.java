/*
 * Dialog button that starts a download of the new version through AppUpdater, using the version
 * info's URL, app name, version and size. It then reports code 0 with result 5 to the listener.
 * The listener is told only after AppUpdater.download returns.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateDownloadListener implements DialogInterface.OnClickListener {
	final PlatformFacade platform;
	final NdNewAppVersionInfo info;
	final Context context;
	final NdCallbackListener listener;

	UpdateDownloadListener(final PlatformFacade platform,
			final NdNewAppVersionInfo info, final Context context,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.info = info;
		this.context = context;
		this.listener = listener;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		AppUpdater.download(this.info.getNewVersionUrl(), this.info.getAppName(),
				this.info.getNewVersion(), this.info.getSoftSize(),
				this.context);
		this.listener.callback(0, 5);
	}
}
