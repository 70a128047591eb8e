package com.nd.ktalk.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener 
{
    final SipCallingActivity activity;

    CallStateListener(SipCallingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        super.onCallStateChanged(state, incomingNumber);
        // Ringing puts the SIP call on hold and idle resumes it. Off-hook and any other state are
        // ignored.
        switch (state)
        {
            //处于来电铃响状态
            case TelephonyManager.CALL_STATE_RINGING:
                activity.holdCall(activity.sipCall);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                activity.resumeCall(activity.sipCall);
                break;
        }
    }
}
