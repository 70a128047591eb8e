/*
 * Consumes every group click in the dialer list by returning true, so taps never expand or
 * collapse a group and do nothing else.
 */
package com.nd.ktalk.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final DialerFragment host;
	
	GroupClickListener(final DialerFragment fragment) {
		this.host = fragment;
	}
	
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        return true;
    }
    
}
