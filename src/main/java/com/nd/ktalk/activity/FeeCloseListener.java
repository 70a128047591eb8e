/*
 * Closes FeeActivity when the attached view is clicked; no task cancellation happens here.
 */
package com.nd.ktalk.activity;

import android.view.View;

class FeeCloseListener implements View.OnClickListener
{
    final FeeActivity activity;

    FeeCloseListener(FeeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

}
