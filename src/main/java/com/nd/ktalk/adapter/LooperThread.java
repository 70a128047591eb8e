/*
 * Runs a looper that hosts the contact cache handler, so cache rebuilds happen off the UI thread.
 */
package com.nd.ktalk.adapter;

import android.os.Looper;

class LooperThread extends Thread {
	final ContactListAdapter adapter;

	LooperThread(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		Looper.prepare();
		adapter.cacheHandler = new ContactCacheHandler(this, Looper.myLooper());
		Looper.loop();
	}
}
