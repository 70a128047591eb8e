/*
 * Fills the saved fee label on CallingActivity, estimating the fee from the last call log entry
 * when no fee is known yet.
 */
package com.nd.ktalk.activity;

import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.util.ContactUtil;

import java.text.DecimalFormat;

class FeeUpdateRunnable implements Runnable
{
    final CallingActivity activity;

    FeeUpdateRunnable(CallingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.savedFeeText != null)
        {
            if (activity.fee <= 0)
            {
                long dur = ContactUtil.getLastCallDuration(activity.getContentResolver());
                ResultUserInfo userInfo = activity.app.getUserInfo();
                if (userInfo != null)
                {
                    float credit = userInfo.getCredit();
                    if (dur > 0 && credit > 0)
                    {
                        // Integer division plus one counts started minutes: 61 s gives 2 and an
                        // exact 120 s gives 3, so with credit 0.1 the 61 s call costs 0.2. If the
                        // duration or the credit is zero, the fee stays as it was.
                        int minute = (int) (dur / 60 + 1);
                        activity.fee = minute * credit;
                        if (activity.fee <= 0)
                        {
                            activity.finish();
                        }
                    }
                }
            }
            DecimalFormat df = new DecimalFormat("#.###");
            activity.savedFeeText.setText(df.format(activity.fee) + "元");
        }
    }
}
