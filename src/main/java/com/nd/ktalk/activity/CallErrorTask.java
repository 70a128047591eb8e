/*
 * Reports a SIP call error on the calling screen and stops the waiting tone.
 */
package com.nd.ktalk.activity;

import android.text.TextUtils;
import android.widget.Toast;

class CallErrorTask implements Runnable {
    private final int code;
    private final String message;
    final SipCallListener listener;

    CallErrorTask(final SipCallListener listener, final int code, final String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }


	@Override
	public void run() {
		// Code -7 gets the insufficient-balance message from the activity; otherwise a non-empty
		// error text is toasted, and a null or empty one shows nothing.
		if (code == -7) {
			listener.activity.showMessage("余额不足");
		} else if (!TextUtils.isEmpty(message)) {
			Toast.makeText(listener.activity.app
					.getApplicationContext(), message, Toast.LENGTH_SHORT)
					.show();
		}

		// Reached on every path, including when nothing was shown.
		listener.activity.stopWaitingTone();
	}
}
