/*
 * Runs when the callee is busy: it shows the busy message on the calling screen and then closes
 * that screen.
 */
package com.nd.ktalk.activity;

class BusyCallTask implements Runnable {
    final SipCallListener listener;

    BusyCallTask(final SipCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.messageText.setText("对方正忙");
        listener.activity.finish();
    }
}
