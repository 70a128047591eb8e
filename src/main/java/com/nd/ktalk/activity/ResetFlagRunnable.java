package com.nd.ktalk.activity;

class ResetFlagRunnable implements Runnable
{
    final CallStartCallback activity;

    ResetFlagRunnable(CallStartCallback callback)
    {
        this.activity = callback;
    }

    @Override
    public void run()
    {
        // Only expectingCallback is cleared. The field named activity holds the callback.
        activity.activity.expectingCallback = false;
    }
}
