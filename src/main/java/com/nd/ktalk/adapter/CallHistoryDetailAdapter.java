/*
 * Lists the single call records of one history group, one row each with a direction icon, time and
 * number, read from a private copy of the list it was given.
 */
package com.nd.ktalk.adapter;

import android.app.Activity;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.CallRecord;
import com.nd.ktalk.util.StringUtil;

import java.util.ArrayList;

public class CallHistoryDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private ArrayList items;

    public CallHistoryDetailAdapter(Activity activity, ArrayList items) {

        // clone makes a shallow copy: later adds or removes on the caller's list do not change
        // these rows, but the CallRecord objects are shared.
        this.items = (ArrayList) items.clone();
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Positions map straight onto the copied list; an out-of-range position throws from
     * ArrayList.get.
     */
    public CallRecord getRecord(int position) {
        return (CallRecord) items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getRecord(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CallRecord record = getRecord(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_call_history_detial, null);
        }
        ImageView stateIcon = (ImageView) convertView.findViewById(R.id.stateIcon);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);

        // Same mapping as the group rows: incoming and outgoing have their own icons, any other
        // type uses the third. The icon is set on every bind, so a recycled view never keeps a
        // previous row's icon.
        switch (record.getType()) {
            case CallLog.Calls.INCOMING_TYPE:
                stateIcon.setBackgroundResource(R.drawable.ic_callhistory_in);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                stateIcon.setBackgroundResource(R.drawable.ic_callhistory_out);
                break;
            default:
                stateIcon.setBackgroundResource(R.drawable.ic_callhistory_no);
                break;
        }
        tvTime.setText(StringUtil.formatTime(record.getDate()));
        tvNumber.setText(record.getNumber());

        return convertView;
    }

}
