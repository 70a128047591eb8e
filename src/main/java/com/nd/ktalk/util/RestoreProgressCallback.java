/*
 * Takes each batch of downloaded contacts during a restore and writes every contact in it through
 * the sync manager's content resolver; a null batch is ignored.
 */
package com.nd.ktalk.util;

import com.nd.ktalk.callback.ProgressCallback;
import com.nd.ktalk.pojo.ContactSyncItem;
import com.nd.ktalk.pojo.DownloadContactsData;

import java.util.LinkedList;

class RestoreProgressCallback implements ProgressCallback {
    final ContactSyncManager outer;

    RestoreProgressCallback(ContactSyncManager outer) {
        this.outer = outer;
    }

    @Override
    public void onProgress(Object result) {
        DownloadContactsData data = (DownloadContactsData)result;

        if (data != null) {
            for (ContactSyncItem c : (LinkedList<ContactSyncItem>)data.contacts) {
                ContactSyncManager.writeContact(outer.app.getContentResolver(), c);
            }
        }
    }
}
