/*
 * Runs on the Timer's own thread, so it posts the user-detail refresh to the main handler instead
 * of fetching directly, and only when the account credential is complete.
 */
package com.nd.ktalk.service;

import java.util.TimerTask;

class SyncTimerTask extends TimerTask {
	SyncTimerTask(CoreService service) {
		this.service = service;
	}

	final CoreService service;

	@Override
	public void run() {
		if (service.app.getAccountCredential().isComplete()) {
			service.mainHandler.post(service.userDetailRunnable);
		}

	}
}
