/*
 * Confirms the update dialog on the settings screen: it starts the update download, then dismisses
 * the dialog.
 */
package com.nd.ktalk.activity;

import android.content.DialogInterface;
import android.os.Build;

import com.nd.ktalk.AppConfig;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingInfoActivity activity;

    ConfirmClickListener(final SettingInfoActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onClick(final DialogInterface dialog, final int which) {
        // Gingerbread and later use downloadUpdate; older versions use startApkDownload.
        if (AppConfig.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
            activity.downloadUpdate();
        } else {
            activity.startApkDownload();
		}
		dialog.dismiss();
	}
}
