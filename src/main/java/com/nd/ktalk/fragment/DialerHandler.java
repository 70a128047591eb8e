/*
 * Runs on the given looper; message code 1 makes the dialer adapter redraw, and all other codes
 * are ignored.
 */
package com.nd.ktalk.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialerHandler extends Handler {
	
	final DialerFragment host;
	
	DialerHandler(final DialerFragment fragment, final Looper looper) {
		super(looper);
		this.host = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			host.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
