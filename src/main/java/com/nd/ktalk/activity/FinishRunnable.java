/*
 * Runnable whose only action is to finish CallingActivity.
 */
package com.nd.ktalk.activity;

class FinishRunnable implements Runnable
{
    final CallingActivity activity;

    FinishRunnable(CallingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
