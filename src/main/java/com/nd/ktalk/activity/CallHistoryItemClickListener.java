/*
 * Redials from a call history list: the tapped row's position picks the CallRecord out of the
 * activity's callHistory, and that record's number is called for the activity's contact.
 */
package com.nd.ktalk.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.ktalk.pojo.CallRecord;

class CallHistoryItemClickListener implements AdapterView.OnItemClickListener
{
    private final CallHistoryDetailActivity activity;

    CallHistoryItemClickListener(CallHistoryDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        CallRecord record = (CallRecord) activity.callHistory.get(position);
        activity.call(activity.contact.getContactId(), record.getNumber());
    }

}
