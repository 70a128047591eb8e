package com.nd.commplatform.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.nd.commplatform.NdCallbackListener;

/**
 * Cancel button reports code 0 with result 3, matching a dismiss through CancelCallbackListener.
 * As the cancel button of ProgressDownloadDialog it tells the cancel listener, then cancels the
 * dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;
	final ProgressDownloadDialog dialog;

	CancelClickListener(final PlatformFacade platform,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
		this.dialog = null;
	}

	CancelClickListener(ProgressDownloadDialog dialog){
		this.platform = null;
		this.listener = null;
		this.dialog=dialog;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		this.listener.callback(0, 3);
	}

	@Override
	public void onClick(View v) {
		if(dialog.cancelListener!=null){
			dialog.cancelListener.onCancel();
		}
		dialog.cancel();
		
	}
}
