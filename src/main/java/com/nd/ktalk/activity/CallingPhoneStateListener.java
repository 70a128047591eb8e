package com.nd.ktalk.activity;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.util.DebugLog;

class CallingPhoneStateListener extends PhoneStateListener
{
    final CallingActivity activity;

    CallingPhoneStateListener(CallingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        super.onCallStateChanged(state, incomingNumber);
        DebugLog.error("CallingActivity", "####onCallStateChanged  state=" + state + ";  incomingNumber=" + incomingNumber 
                + "; isStartedCall=" + activity.callStarted);

        switch (state)
        {
        //处于来电铃响状态
        case TelephonyManager.CALL_STATE_RINGING:
            DebugLog.error("CallingActivity", "####onCallStateChanged  finish; incomingNumber=" + incomingNumber);
            // CallStartCallback sets expectingCallback on success and it is cleared 20 seconds later, so
            // this ringing handling only runs in that window.
            if (!activity.expectingCallback)
            {
                break;
            }

            try
            {
                // At sdkVersion 9 or above a headset hook is simulated; below that, answerRingingCall
                // is used. Any failure asks the user to answer by hand.
                if (AppConfig.sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                {
                    activity.simulateHeadsetHook();
                }
                else
                {
                    activity.answerRingingCall();
                }
            }
            catch (Exception e)
            {
                Toast.makeText(activity, "尝试自动接听失败，请手动接听", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            break;
        //电话摘机状态
        case TelephonyManager.CALL_STATE_OFFHOOK:

            if (activity.callStarted && TextUtils.isEmpty(activity.contact.getContactName()))
            {
                String num = activity.number;
            }
            break;
        case TelephonyManager.CALL_STATE_IDLE:
            // The saved fee is shown only after a call start succeeded.
            if (activity.callStarted)
            {
                activity.showSavedFee();
            }

            break;
        }
    }
}
