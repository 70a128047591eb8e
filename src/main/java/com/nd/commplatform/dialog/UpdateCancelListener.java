/*
 * Dismissing the update notice from UpdateCheckCallback still proceeds: it calls showUpdateDialog
 * with the parent's context and listener, just as the OK button does.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
	final UpdateCheckCallback parent;
	final NdNewAppVersionInfo info;

	UpdateCancelListener(final UpdateCheckCallback parent,
			final NdNewAppVersionInfo info) {
		this.parent = parent;
		this.info = info;
	}

	public void onCancel(final DialogInterface dialog) {
		this.parent.platform.showUpdateDialog(this.info, this.parent.context,
				this.parent.listener);
	}
}
