/*
 * Runnable that stops the tone currently playing on SipCallingActivity's dtmfTone.
 */
package com.nd.ktalk.activity;

class StopToneRunnable implements Runnable
{
    final SipCallingActivity activity;

    StopToneRunnable(SipCallingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.dtmfTone.stopTone();
    }
}
