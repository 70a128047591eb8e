package com.nd.ktalk.fragment;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread
{
	private final ContactFragment fragment;
	
	LooperThread(ContactFragment fragment){
		super();
		this.fragment = fragment;
	}
    public void run() 
    {
    	// Gives this thread a looper; fragment.workerHandler stays unset until this thread runs.
    	Looper.prepare();
    	fragment.workerHandler = new Handler(Looper.myLooper());
    	Looper.loop();
    }
}
