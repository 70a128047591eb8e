package com.nd.ktalk.view;

class ResetDialerRunnable implements Runnable {

	final CircularDialerView view;

	ResetDialerRunnable(CircularDialerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Holds the view, so a pending post keeps it reachable until it runs or is removed.
		view.dispatchKeyPress();
	}
}
