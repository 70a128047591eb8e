/*
 * Closes the auto-answer window opened by CallStartCallback by clearing expectingCallback on the
 * callback's activity.
 */
package com.nd.ktalk.activity;

class ResetFlagRunnable implements Runnable
{
    final CallStartCallback callback;

    ResetFlagRunnable(CallStartCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Only expectingCallback is cleared.
        callback.activity.expectingCallback = false;
    }
}
