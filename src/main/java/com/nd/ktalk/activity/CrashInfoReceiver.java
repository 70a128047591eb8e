/*
 * Receives a broadcast carrying crash details in the "AppCrashInfo" extra and has MainActivity
 * show its input dialog for them. A broadcast without that extra closes the activity instead.
 */
package com.nd.ktalk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.ktalk.pojo.EnvironmentInfo;

class CrashInfoReceiver extends BroadcastReceiver {
    final MainActivity activity;

    CrashInfoReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final EnvironmentInfo info =
                (EnvironmentInfo) intent.getSerializableExtra("AppCrashInfo");
        if (info != null) {
            activity.showInputDialog(info);
        }
        else {
            activity.finish();
        }
    }
}
