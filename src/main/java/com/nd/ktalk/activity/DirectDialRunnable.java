/*
 * Runnable that passes the SipCallingActivity's callNumber to dialDirect when run.
 */
package com.nd.ktalk.activity;

class DirectDialRunnable implements Runnable
{
    final SipCallingActivity activity;

    DirectDialRunnable(SipCallingActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void run()
    {
        activity.dialDirect(activity.callNumber);
    }
}
