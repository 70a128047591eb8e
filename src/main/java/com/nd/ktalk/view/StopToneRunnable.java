/*
 * Runnable that stops the view's current tone and then clears the view's toneLocked flag.
 */
package com.nd.ktalk.view;

class StopToneRunnable implements Runnable {

	final CircularDialerView view;

	StopToneRunnable(CircularDialerView view) {

		this.view = view;
	}

	@Override
	public void run() {
		view.toneGenerator.stopTone();
		view.toneLocked = false;
	}
}
