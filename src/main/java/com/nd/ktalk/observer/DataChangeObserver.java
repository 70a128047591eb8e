/*
 * Marks the shared callLogChanged flag as true whenever the observed content changes; nothing here
 * clears it again.
 */
package com.nd.ktalk.observer;

import android.database.ContentObserver;
import android.os.Handler;

import com.nd.ktalk.AppConfig;

public class DataChangeObserver extends ContentObserver {

    public DataChangeObserver(Handler handler) {
        super(handler);
    }

    @Override public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        AppConfig.callLogChanged = true;
    }
}
