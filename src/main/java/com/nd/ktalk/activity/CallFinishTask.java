/*
 * A Runnable that closes the calling activity when it runs.
 */
package com.nd.ktalk.activity;

class CallFinishTask implements Runnable {
    final SipCallingActivity activity;

    CallFinishTask(final SipCallingActivity activity) {
        this.activity = activity;
    }


	@Override
	public void run() {
		activity.finish();
	}
}
