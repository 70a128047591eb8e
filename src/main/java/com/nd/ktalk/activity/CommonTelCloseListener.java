/*
 * Closes CommonTelActivity when the view it is attached to is clicked, with no other cleanup here.
 */
package com.nd.ktalk.activity;

import android.view.View;

class CommonTelCloseListener implements View.OnClickListener
{
    final CommonTelActivity activity;

    CommonTelCloseListener(CommonTelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
