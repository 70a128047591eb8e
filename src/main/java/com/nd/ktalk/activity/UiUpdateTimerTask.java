package com.nd.ktalk.activity;

import java.util.TimerTask;

class UiUpdateTimerTask extends TimerTask 
{
    final SipCallingActivity activity;
    
    UiUpdateTimerTask(SipCallingActivity activity)
    {
        super();
        this.activity = activity;
    }
    @Override
    public void run() 
    {
        // Timer threads must not touch views, so tickTask is handed to the UI thread.
        activity.runOnUiThread(activity.tickTask);
    }
}
