package com.nd.ktalk.activity;

class StopRunnable implements Runnable
{
    final SipCallingActivity activity;

    StopRunnable(SipCallingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Fee display is left entirely to the activity.
        activity.showFee();
    }
}
