/*
 * Runnable that dials the CallingActivity's stored number through dialNumber when run.
 */
package com.nd.ktalk.activity;

class DialRunnable implements Runnable
{
    final CallingActivity activity;
    
    DialRunnable(CallingActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void run()
    {
        activity.dialNumber(activity.number);
    }
}
