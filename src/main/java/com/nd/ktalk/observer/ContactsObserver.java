package com.nd.ktalk.observer;

import android.database.ContentObserver;
import android.os.Handler;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.util.DebugLog;

public class ContactsObserver extends ContentObserver {

    public ContactsObserver(Handler handler) {
        super(handler);
    }

    /**
     * Sets contactsChanged on every change, including the app's own changes (selfChange true). The
     * flag is only ever set here, never cleared.
     */
    @Override public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        AppConfig.contactsChanged = true;
        DebugLog.error("ContactsObserver", "onChange selfChange=" + selfChange);
    }
}
