/*
 * Handles the button on a call history group row; what a click does depends on the adapter's
 * editMode at click time, not at bind time.
 */
package com.nd.ktalk.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.ktalk.activity.CallHistoryDetailActivity;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.ContactItem;

import java.io.Serializable;

class HistoryClickListener implements View.OnClickListener {
    final CallHistoryAdapter adapter;

    private final CallHistoryItem group;

    private final ContactItem contact;

    HistoryClickListener(CallHistoryAdapter adapter, CallHistoryItem group, ContactItem contact) {
        this.adapter = adapter;
        this.group = group;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // In edit mode the group's call log entries are deleted and, when the activity's
        // coreService exists, it is told the history changed.
        if (this.adapter.editMode) {
            this.adapter.deleteRecords(group);
            if (this.adapter.activity.coreService != null)
                this.adapter.activity.coreService.onCallHistoryChanged();
        } else {
            // Otherwise opens the detail screen with the contact and the group's record list from
            // the active map; ArrayList is Serializable, so the cast holds for any list stored
            // there.
            Intent intent = new Intent(this.adapter.activity, CallHistoryDetailActivity.class);
            intent.putExtra("ContactItem", contact);
            intent.putExtra("callHistoryList", (Serializable) this.adapter.callHistoryMap.get(group));
            this.adapter.activity.startActivity(intent);  
        }
    }
}
