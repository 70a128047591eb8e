/*
 * Handles the result of the update download for the settings screen. It first cancels the
 * notification keyed by the settings layout id. On status 0 it opens the downloaded APK from
 * storageDir with the package installer; otherwise it toasts the server message.
 */
package com.nd.ktalk.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.pojo.UpdatePackageInfo;
import com.nd.ktalk.util.DebugLog;

class DownloadCallback implements Callback {
    private final UpdatePackageInfo info;
    final SettingInfoActivity activity;

    DownloadCallback(final SettingInfoActivity activity, final UpdatePackageInfo info) {
        this.activity = activity;
        this.info = info;
    }


	@Override
	public void onResult(final Object object, final ServerMessage message) {
		activity.cancelNotification(R.layout.activity_setting_info);

		if (message.getStatus() == 0) {
			// 查找URL中的文件名
			final String downLink = info.getDownloadLink();
			DebugLog.error("SettingInfoActivity",
					"downlink len=" + downLink.length() + "; start="
							+ downLink.lastIndexOf('/'));
			// The name keeps its leading slash, so it joins storageDir directly; for example, a
			// link ending in "/pkg/app.apk" gives "/app.apk".
			final String fileName = downLink.substring(
					downLink.lastIndexOf('/'), downLink.length());

			// 安装新版本
			final Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// The file URI is storageDir plus that name, and the APK MIME type makes the system
			// offer a package installer.
			intent.setDataAndType(Uri.parse("file://" + AppConfig.storageDir
					+ fileName), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, message.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
