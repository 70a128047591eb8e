/*
 * Handler for the dialer's background looper. handleMessage ignores every message, so only posted
 * runnables, such as the search filter, do work here.
 */
package com.nd.ktalk.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialerLooperHandler extends Handler {
	
	final DialerLooperThread host;
	
	DialerLooperHandler(final DialerLooperThread thread, final Looper looper) {
        super(looper);
        this.host = thread;
	}
	
    @Override
    public void handleMessage(final Message msg) {
    	
    }
	
}
