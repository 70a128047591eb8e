/*
 * Opens CommonTelActivity on any tap in its list, ignoring which item was tapped.
 */
package com.nd.ktalk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.ktalk.activity.CommonTelActivity;

class ContactCommonTelClickListener implements AdapterView.OnItemClickListener {
	
	final ContactFragment host;
	
	ContactCommonTelClickListener(final ContactFragment fragment) {
		this.host = fragment;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The intent is built against the host's activity but is started through the fragment
        // itself.
        Intent commonTelIntent = new Intent(host.activity, CommonTelActivity.class);
        host.startActivity(commonTelIntent);
    }
    
}
