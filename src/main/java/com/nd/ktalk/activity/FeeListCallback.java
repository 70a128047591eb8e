/*
 * Receives the fee list for FeeActivity: on status 0 it stores the result as feeList and rebuilds
 * the tabs, otherwise it toasts the server message. Unlike the full list callback, it does not
 * dismiss progress.
 */
package com.nd.ktalk.activity;

import android.widget.Toast;

import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.callback.Callback;

import java.util.ArrayList;

class FeeListCallback implements Callback
{
    final FeeActivity activity;
    
    FeeListCallback(FeeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(Object results, ServerMessage msg)
    {
        if (msg.getStatus() == 0)
        {
            activity.feeList = (ArrayList) results;
            activity.setupTabs();
        }
        else
        {
            Toast.makeText(activity, msg.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
