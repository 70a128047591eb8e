/*
 * Posted to the service's main handler, it starts a new user-detail request through
 * fetchUserDetail.
 */
package com.nd.ktalk.service;

class ReloadUserDetailRunnable implements Runnable {
	ReloadUserDetailRunnable(CoreService service) {
		this.service = service;
	}

	final CoreService service;

	@Override
	public void run() {
		service.fetchUserDetail();
	}
}
