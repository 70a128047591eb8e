/*
 * Calls a common telephone entry: the tapped list position is looked up through the activity's
 * adapter, and the entry's number goes to callNumber.
 */
package com.nd.ktalk.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.ktalk.pojo.CommonTel;

class CommonTelItemClickListener implements AdapterView.OnItemClickListener
{
    final CommonTelActivity activity;

    CommonTelItemClickListener(CommonTelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        CommonTel tel = activity.adapter.getEntry(position);
        activity.callNumber(tel.getNumber());
    }

}
