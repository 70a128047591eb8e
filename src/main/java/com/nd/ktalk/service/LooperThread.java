/*
 * Gives CoreService a background message queue: the thread prepares a looper, publishes a handler
 * for it into the service, and loops until onDestroy quits that looper.
 */
package com.nd.ktalk.service;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {

	LooperThread(CoreService service) {
		this.service = service;
	}

	final CoreService service;

	public void run() {
		Looper.prepare();
		service.workerHandler = new Handler(Looper.myLooper());
		Looper.loop();
	}
}
