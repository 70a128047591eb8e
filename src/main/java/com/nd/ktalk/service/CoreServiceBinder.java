/*
 * Binder returned by CoreService.onBind that gives bound clients direct access to the service
 * instance.
 */
package com.nd.ktalk.service;

import android.os.Binder;

public class CoreServiceBinder extends Binder {
	public CoreServiceBinder(CoreService service) {
		super();
		this.service = service;

	}

	public CoreService getService() {
		return service;
	}

	final CoreService service;

}
