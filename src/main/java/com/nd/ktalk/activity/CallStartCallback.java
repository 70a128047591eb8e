/*
 * Handles the server reply to a call start request for CallingActivity. Status 0 marks the call as
 * started, opens the auto-answer window that the phone state listener reads, shows rate text and
 * logs the call. Status 10041 shows the server message in the activity. Any other status shows a
 * toast and closes the screen.
 */
package com.nd.ktalk.activity;

import android.widget.Toast;

import com.nd.ktalk.pojo.CallRateInfo;
import com.nd.ktalk.pojo.CallRecord;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.util.ContactUtil;

import java.util.Date;

class CallStartCallback implements Callback
{
    final CallingActivity activity;

    CallStartCallback(CallingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Object results, ServerMessage msg)
    {
        if (msg.getStatus() == 0)
        {
            activity.callStarted = true;
            activity.expectingCallback = true;
            // ResetFlagRunnable clears expectingCallback 20000 ms (20 seconds) later, while callStarted
            // stays true.
            activity.callingBar.postDelayed(new ResetFlagRunnable(this), 20000);

            CallRateInfo info = (CallRateInfo) results;
            String showText = null;
            // A rate code of 0 shows the main message; any other code falls back to the alternate
            // text.
            if (info.getCode() == 0)
            {
                showText = info.getMessage();
            }
            else
            {
                showText = info.getAltText();
            }
            activity.messageText.setText(showText);

            ContactUtil.insertCallLog(activity.getContentResolver(), new CallRecord(-1, activity.contact.getContactName(), activity.number, new Date(), 2));

        }
        else if (msg.getStatus() == 10041)
        {
            activity.showMessage(msg.getMessage());
        }
        else
        {
            Toast.makeText(activity, msg.getMessage(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
