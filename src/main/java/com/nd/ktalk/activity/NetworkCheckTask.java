/*
 * Picks MainActivity's start screen: the guide when the network is available, otherwise the main
 * UI directly.
 */
package com.nd.ktalk.activity;

class NetworkCheckTask implements Runnable {
    final MainActivity activity;

    NetworkCheckTask(final MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.app.isNetworkAvailable()) {
            activity.showGuide();
        } else {
            activity.initMainUi();
        }
    }
}
