/*
 * Runs on the given looper and, for message code 1, tells the fragment's history adapter to redraw
 * its rows; any other code is ignored.
 */
package com.nd.ktalk.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallHistoryHandler extends Handler {
	CallHistoryHandler(CallHistoryFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// call history data changed
			fragment.historyAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	final CallHistoryFragment fragment;
}
