package com.nd.ktalk.activity;

class SettingRefreshTask implements Runnable {
    final SettingInfoActivity activity;

    SettingRefreshTask(final SettingInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		activity.contactSyncManager.startUpload();
	}
}
