/*
 * When FeeActivity's dialog is cancelled, stops whichever of the two fee rate tasks is still
 * running.
 */
package com.nd.ktalk.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class FeeCancelListener implements DialogInterface.OnCancelListener
{
    final FeeActivity activity;


    FeeCancelListener(FeeActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Null or non-running tasks are skipped; cancel(true) also interrupts a task that is
        // already running.
        if (activity.feeRateTask != null && AsyncTask.Status.RUNNING.equals(activity.feeRateTask.getStatus()))
        {
            activity.feeRateTask.cancel(true);
        }
        
        if (activity.feeRateAllTask != null && AsyncTask.Status.RUNNING.equals(activity.feeRateAllTask.getStatus()))
        {
            activity.feeRateAllTask.cancel(true);
        }
        
    }

}
