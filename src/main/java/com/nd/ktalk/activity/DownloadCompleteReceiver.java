/*
 * Listens for DownloadManager completion broadcasts for the settings screen. It queries the row
 * for activity.downloadId, reads its status and local URI, and passes the URI to installApk only
 * when the status is successful.
 */
package com.nd.ktalk.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.nd.ktalk.AppConfig;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final SettingInfoActivity activity;

    DownloadCompleteReceiver(final SettingInfoActivity activity) {
        this.activity = activity;
    }

	@Override
    public void onReceive(final Context context, final Intent intent) {
        // DownloadManager exists only from Gingerbread on, and without a manager on the activity
        // there is nothing to query.
        if (AppConfig.sdkVersion < Build.VERSION_CODES.GINGERBREAD || activity.downloadManager == null) {
			return;
		}
		if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			return;
		}
		final DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(activity.downloadId);

		final Cursor c = activity.downloadManager.query(query);

		if (c != null) {
			if (c.moveToFirst()) {
				final int columnStatusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				final int columnLocalUriIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
				if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnStatusIndex)) {
					final String fileUri = c.getString(columnLocalUriIndex);
					activity.installApk(fileUri);
				}
			}
			// The cursor is closed whether or not a row was found.
			c.close();
		}
    }
}
