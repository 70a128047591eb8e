/*
 * Runnable that calls showFee on SipCallingActivity when run.
 */
package com.nd.ktalk.activity;

class ShowFeeRunnable implements Runnable
{
    final SipCallingActivity activity;

    ShowFeeRunnable(SipCallingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.showFee();
    }
}
