/*
 * Scrolls the contact list to its first row; the search filter posts it on the UI thread once it
 * has results.
 */
package com.nd.ktalk.fragment;

class ResetSelectionRunnable implements Runnable {
	
	final SearchTextWatcher watcher;
	
	ResetSelectionRunnable(final SearchTextWatcher watcher) {
		this.watcher = watcher;
	}
	
	@Override
	public void run() {
		this.watcher.host.contactView.setSelection(0);
	}
	
}
