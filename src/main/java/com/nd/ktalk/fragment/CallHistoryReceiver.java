/*
 * On each broadcast it receives, reloads the call history map from the core service and redraws
 * the call history fragment.
 */
package com.nd.ktalk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallHistoryReceiver extends BroadcastReceiver {
	
	final CallHistoryFragment host;
	
	CallHistoryReceiver(final CallHistoryFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The map is replaced before refresh, so the redraw uses the new data.
		host.historyByDate = host.activity.coreService.getCallHistory();
        host.refresh();
	}
	
}
