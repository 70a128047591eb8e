/*
 * Closes CallingActivity on any broadcast it receives; the intent's action and extras are ignored.
 */
package com.nd.ktalk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver
{
    final CallingActivity activity;

    FinishReceiver(CallingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.finish();
    }
}
