/*
 * OK button of the update notice from UpdateCheckCallback. It calls showUpdateDialog with the
 * stored version info and the parent's context and listener, the same call UpdateCancelListener
 * makes.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback parent;
	final NdNewAppVersionInfo info;

	UpdateConfirmListener(final UpdateCheckCallback parent,
			final NdNewAppVersionInfo info) {
		this.parent = parent;
		this.info = info;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		this.parent.platform.showUpdateDialog(this.info, this.parent.context,
				this.parent.listener);
	}
}
