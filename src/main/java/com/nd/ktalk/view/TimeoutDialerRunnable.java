package com.nd.ktalk.view;

class TimeoutDialerRunnable implements Runnable {

	final CircularDialerView view;

	TimeoutDialerRunnable(CircularDialerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Clears the view's text whenever this posted task runs.
		view.clearText();
	}

}
