/*
 * Background thread that runs a message loop and hands its Handler to the owning cache, which
 * posts photo load tasks to it.
 */
package com.nd.ktalk.util;

import android.os.Handler;
import android.os.Looper;

class PhotoLoaderThread extends Thread {
    final DefaultPhotoCache owner;

    PhotoLoaderThread(DefaultPhotoCache owner){
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();

        owner.workerHandler = new Handler(Looper.myLooper());

        Looper.loop();
    }
}
