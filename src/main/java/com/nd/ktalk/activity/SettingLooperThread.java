/*
 * Starts a looper on a background thread and gives the settings screen a plain Handler bound to
 * it.
 */
package com.nd.ktalk.activity;

import android.os.Handler;
import android.os.Looper;

class SettingLooperThread extends Thread {
    final SettingInfoActivity activity;

    SettingLooperThread(final SettingInfoActivity activity) {
        this.activity = activity;
    }

	public void run() {
		Looper.prepare();

		activity.handler = new Handler(Looper.myLooper());

		Looper.loop();
	}
}
