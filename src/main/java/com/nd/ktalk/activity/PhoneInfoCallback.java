/*
 * Handles the reply to the phone info submission: it re-enables the commit button, toasts the
 * server message, and closes the screen on status 0.
 */
package com.nd.ktalk.activity;

import android.widget.Toast;

import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.pojo.ServerMessage;

class PhoneInfoCallback implements Callback {
    final SetPhoneInfoActivity activity;

    PhoneInfoCallback(final SetPhoneInfoActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onResult(final Object object, final ServerMessage message) {
		// Re-enabled first, so a null message still leaves the button usable.
		activity.commitButton.setEnabled(true);

		if (message != null) {

			Toast.makeText(activity, message.getMessage(),
					Toast.LENGTH_SHORT).show();

			if (message.getStatus() == 0) {
				activity.finish();
			}
		}
	}
}
