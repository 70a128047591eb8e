/*
 * Delivers push messages for MainActivity. It checks whether the top running task belongs to this
 * app. If it does, the whole message list goes to a dialog on the main screen. If not, each
 * message becomes its own status bar notification that reopens MainActivity with that message and
 * its notification id.
 */
package com.nd.ktalk.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.PushInfo;
import com.nd.ktalk.pojo.PushMessage;

import java.util.List;

class PushReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PushReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final ActivityManager am =
                (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched; a null or empty list counts as background.
        final List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(1);
        final boolean isForeground =
                infos != null && infos.size() > 0
                        && activity.getPackageName().equals(
                                infos.get(0).topActivity.getPackageName());
        // The broadcast must carry a PushInfo under "pushInfo"; its msgList feeds both branches.
        final PushInfo pushInfo = (PushInfo) intent.getSerializableExtra("pushInfo");
        if (isForeground) {
            // 提示主界面
            activity.showPushDialog(pushInfo.msgList);
        } else {
            // 通知栏提示
            int notifyId = R.string.app_name;
            // Ids start at R.string.app_name and rise by one per message, so three messages use
            // app_name, app_name+1 and app_name+2, and none replaces another.
            for (final PushMessage message : pushInfo.msgList) {
                final Intent mainIntent = new Intent(activity, MainActivity.class);
                mainIntent.putExtra("pushMessage", message);
                mainIntent.putExtra("notifyId", notifyId);
                // CLEAR_TOP removes any activities above an existing MainActivity in its task when
                // the notification is opened.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 每条通知使用不同的请求码,避免互相覆盖附加数据
                final PendingIntent pendingIntent =
                        PendingIntent.getActivity(activity, notifyId, mainIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                // A null entry gets an empty body, and the auto-cancel flag is passed along with
                // each notification.
                activity.showNotification(notifyId, "快聊推送",
                        message == null ? "" : message.body, pendingIntent,
                        new int[] { Notification.FLAG_AUTO_CANCEL });
                notifyId++;
            }
        }
    }
}
