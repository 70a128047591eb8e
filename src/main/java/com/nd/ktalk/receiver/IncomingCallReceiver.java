/*
 * Forwards each broadcast it receives to the in-call screen by retargeting the same intent, with
 * its action and extras, at InCallingActivity.
 */
package com.nd.ktalk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.ktalk.activity.InCallingActivity;
import com.nd.ktalk.util.DebugLog;

public class IncomingCallReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {

		DebugLog.error("IncomingCallReceiver", "################## intent=" + intent);

		intent.setClass(context, InCallingActivity.class);
		// A receiver's context is not an activity, so the activity has to be started in a new
		// task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
	}

}
