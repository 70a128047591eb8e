package com.nd.ktalk.service;

import android.os.Binder;

/**
 * Lets bound clients reach the service instance directly through getService.
 */
public class CoreBinder extends Binder {
	public CoreBinder(CoreService service) {
		super();
		this.service = service;

	}

	public CoreService getService() {
		return service;
	}

	final CoreService service;

}
