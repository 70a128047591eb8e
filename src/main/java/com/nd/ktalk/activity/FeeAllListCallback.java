/*
 * Receives the full fee list for FeeActivity. The progress dialog is dismissed first on every
 * reply. On status 0 the result is stored as feeAllList and the tabs are rebuilt; otherwise the
 * server message is toasted.
 */
package com.nd.ktalk.activity;

import android.widget.Toast;

import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.callback.Callback;

import java.util.ArrayList;

class FeeAllListCallback implements Callback
{
    final FeeActivity activity;


    FeeAllListCallback(FeeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Object results, ServerMessage msg)
    {
        activity.dismissProgress();
        
        if (msg.getStatus() == 0)
        {
            activity.feeAllList = (ArrayList) results;
            activity.setupTabs();
        }
        else
        {
            Toast.makeText(activity, msg.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
