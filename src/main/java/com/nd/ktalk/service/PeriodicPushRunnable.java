package com.nd.ktalk.service;

class PeriodicPushRunnable implements Runnable {
	PeriodicPushRunnable(CoreService service) {
		this.service = service;

	}

	final CoreService service;

	@Override
	public void run() {
		service.fetchPushInfo();
		// Reposts itself every 60 s until stopPeriodicPush removes it.
		service.mainHandler.postDelayed(service.periodicPushRunnable, 1000 * 60);
	}
}
