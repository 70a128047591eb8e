/*
 * Runs on the given looper; message code 1 tells both contact list adapters their data changed,
 * and other codes are ignored.
 */
package com.nd.ktalk.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ContactHandler extends Handler {
	
	final ContactFragment host;
	
	ContactHandler(final ContactFragment fragment, final Looper looper) {
		super(looper);
		this.host = fragment;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			host.contactAdapter.notifyDataSetChanged();
			host.frequentAdapter.notifyDataSetChanged();
			break;
		}
	}
	
}
