/*
 * Acts on broadcast commands for an incoming SIP audio call, reading an int type extra that
 * defaults to 0. Type 101 answers and starts audio on the speaker, unmuted. Type 102 ends the call
 * and closes the screen. Other values do nothing.
 */
package com.nd.ktalk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.sip.SipException;

import com.nd.ktalk.util.DebugLog;

class InCallReceiver extends BroadcastReceiver
{
    final InCallingActivity activity;

    InCallReceiver (InCallingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        int action = intent.getIntExtra("type", 0);
        if (action == 101)
        {
            try
            {
                // The answerCall argument is a timeout in seconds; a SipException here skips the
                // remaining audio setup and leaves the screen open.
                activity.audioCall.answerCall(30);
                activity.audioCall.startAudio();
                activity.audioCall.setSpeakerMode(true);
                // toggleMute flips the state, so it runs only when the call is muted, which leaves
                // the call unmuted.
                if (activity.audioCall.isMuted())
                {
                    activity.audioCall.toggleMute();
                }
                DebugLog.error("InCallingActivity", "incomingCall......");
            }
            catch (SipException e)
            {
                e.printStackTrace();
            }
        }
        else if (action == 102)
        {
            try
            {
                // The screen closes even when endCall throws.
                activity.audioCall.endCall();
                DebugLog.error("InCallingActivity", "refuseInCalling 102......");
                activity.finish();
            }
            catch (SipException e)
            {
                e.printStackTrace();
                activity.finish();
            }
        }        
    }
}
