/*
 * Dialog button that calls AppUpdater.download with the same arguments as UpdateDownloadListener,
 * then reports code 0 with result 6 rather than 5, so the listener can tell the buttons apart. The
 * stored platform is not read.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateSkipListener implements DialogInterface.OnClickListener {
	final PlatformFacade platform;
	final NdNewAppVersionInfo info;
	final Context context;
	final NdCallbackListener listener;

	UpdateSkipListener(final PlatformFacade platform,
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
		this.listener.callback(0, 6);
	}
}
