/*
 * Gives the payment screen a background looper with a PaymentHandler on it.
 */
package com.nd.ktalk.activity;

import android.os.Looper;

class PaymentLooperThread extends Thread {
    final PaymentActivity activity;

    PaymentLooperThread(final PaymentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Looper.prepare();

        // activity.handler stays null until this runs on the new thread.
        activity.handler = new PaymentHandler(this, Looper.myLooper());

        Looper.loop();
    }
}
