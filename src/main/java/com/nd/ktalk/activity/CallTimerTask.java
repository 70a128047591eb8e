/*
 * Each run shows the activity's elapsed-seconds count as a duration, then adds one to that count.
 */
package com.nd.ktalk.activity;

import com.nd.ktalk.util.StringUtil;

class CallTimerTask implements Runnable {
    final SipCallingActivity activity;

    CallTimerTask(final SipCallingActivity activity) {
        this.activity = activity;
    }


	@Override
	public void run() {
		activity.callTimeText.setText(StringUtil
				.formatDuration(activity.elapsedSeconds++));
	}
}
