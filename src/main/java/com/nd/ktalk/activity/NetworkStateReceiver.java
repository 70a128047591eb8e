/*
 * Reacts to network change broadcasts for MainActivity by asking the app whether the network is
 * up, rather than reading the intent. When the network is up and the core service is bound, it
 * logs in if needed or else reconnects the service. When the network is down, it toasts a notice
 * and disconnects the service if it is bound.
 */
package com.nd.ktalk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.ktalk.R;

class NetworkStateReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    NetworkStateReceiver(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean connected = activity.app.isNetworkAvailable();
        if (connected)
        {
            // A null coreService means there is nothing to connect yet, so no login happens
            // either.
            if (activity.coreService != null)
            {
                if (!activity.app.isLoggedIn())
                {
                    activity.login();
                }
                else
                {
                    if (connected)
                    {
                        activity.coreService.connect();
                    }
                    else
                    {
                        activity.coreService.disconnect();
                    }
                }
            }
        }
        else
        {
            String msg = activity.getString(R.string.app_name) + ": 网络已断开";
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            if (activity.coreService != null)
            {
                activity.coreService.disconnect();
            }
        }
    }
}
