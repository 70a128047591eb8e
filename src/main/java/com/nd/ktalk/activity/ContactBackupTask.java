/*
 * Runnable that starts the activity's contact upload when run.
 */
package com.nd.ktalk.activity;

class ContactBackupTask implements Runnable {
    final SettingInfoActivity activity;

    ContactBackupTask(final SettingInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		activity.contactSyncManager.startUpload();
	}
}
