/*
 * Runnable that calls dispatchKeyPress on the given CircularDialerView, so the call can be posted
 * to a handler.
 */
package com.nd.ktalk.view;

class KeyClickRunnable implements Runnable {

	final CircularDialerView view;

	KeyClickRunnable(CircularDialerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.dispatchKeyPress();
	}
}
