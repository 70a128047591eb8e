/*
 * Confirms the clear-all dialog: it deletes every call history group, one key at a time, then
 * reloads the list and closes the dialog.
 */
package com.nd.ktalk.fragment;

import android.content.DialogInterface;

import com.nd.ktalk.pojo.CallHistoryItem;

import java.util.Set;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
	
	final CallHistoryFragment host;
	
	ClearHistoryConfirmListener(final CallHistoryFragment fragment) {
		this.host = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each key is a CallHistoryItem group, removed the same way as a single entry.
		for (final CallHistoryItem item : (Set<CallHistoryItem>) host.historyByDate.keySet()) {
			host.deleteGroupRecords(item);
		}
		host.reloadData();
		host.clearAllDialog.dismiss();
	}
	
}
