/*
 * Routes settings screen clicks by view id: back closes the screen, update opens the update
 * dialog, and the two contact buttons upload or restore contacts.
 */
package com.nd.ktalk.activity;

import android.view.View;

import com.nd.ktalk.R;

class SettingClickListener implements View.OnClickListener {
    final SettingInfoActivity activity;

    SettingClickListener(final SettingInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			activity.finish();
			break;
		case R.id.btnUpdate:
			// Without a known newer version, the update click does nothing.
			if (activity.hasNewVersion) {
				activity.showUpdateDialog();
			}
			break;
		case R.id.btnBackupContact: {
			// 手动上传联系人
			activity.syncContactsToServer();
			break;
		}
		case R.id.btnRestoreContact: {
			// 从服务端拉取联系人
			activity.syncContactsToLocal();
			break;
		}
		default:
			break;
		}
	}
}
