/*
 * Switches the SIP calling screen to its connected state: sets the status text and reveals the
 * call time view.
 */
package com.nd.ktalk.activity;

import android.view.View;

class ConnectedRunnable implements Runnable
{
    final SipCallingActivity activity;

    ConnectedRunnable(SipCallingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.messageText.setText("已经接通");
        activity.callTimeText.setVisibility(View.VISIBLE);
    }
}
