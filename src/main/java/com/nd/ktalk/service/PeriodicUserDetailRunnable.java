package com.nd.ktalk.service;

class PeriodicUserDetailRunnable implements Runnable {
	PeriodicUserDetailRunnable(CoreService service) {
		this.service = service;

	}

	final CoreService service;

	@Override
	public void run() {
		service.fetchPushInfo();
		// Reposts itself every 60 s until stopPeriodicUserDetail removes it.
		service.mainHandler.postDelayed(service.periodicUserDetailRunnable, 1000 * 60);
	}
}
