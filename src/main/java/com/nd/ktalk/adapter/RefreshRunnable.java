/*
 * Redraws the contact list adapter after the cache is rebuilt. It runs on the main thread because
 * the cache handler posts it to the main-looper handler.
 */
package com.nd.ktalk.adapter;

class RefreshRunnable implements Runnable {
	final ContactCacheHandler handler;

	RefreshRunnable(ContactCacheHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.thread.adapter.notifyDataSetChanged();
	}
}
