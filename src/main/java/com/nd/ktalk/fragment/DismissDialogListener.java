/*
 * Closes the host's clear-all dialog without deleting anything, unlike
 * ClearHistoryConfirmListener.
 */
package com.nd.ktalk.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final CallHistoryFragment host;
	
	DismissDialogListener(final CallHistoryFragment fragment) {
		this.host = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.clearAllDialog.dismiss();
	}
	
}
