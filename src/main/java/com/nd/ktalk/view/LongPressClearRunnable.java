/*
 * Runnable that calls clearText on the given CircularDialerView, so the call can be posted to a
 * handler.
 */
package com.nd.ktalk.view;

class LongPressClearRunnable implements Runnable {

	final CircularDialerView view;

	LongPressClearRunnable(CircularDialerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.clearText();
	}

}
