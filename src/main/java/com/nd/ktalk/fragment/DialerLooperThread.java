/*
 * Once run starts, the host's spareHandler is bound to this thread's looper, and Looper.loop then
 * blocks until that looper quits.
 */
package com.nd.ktalk.fragment;

import android.os.Looper;

class DialerLooperThread extends Thread {
	
	final DialerFragment host;
	
	DialerLooperThread(final DialerFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void run() {
        Looper.prepare();
        host.spareHandler = new DialerLooperHandler(this, Looper.myLooper());
        Looper.loop();
	}

}
