/*
 * Opens the contact behind a tapped child row, looked up through the contact fragment's frequent
 * adapter.
 */
package com.nd.ktalk.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.ktalk.pojo.ContactItem;

/**
 * 联系人点击联系人事件
 *
 */

class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final ContactFragment host;
	
	ContactChildClickListener(final ContactFragment fragment) {
		this.host = fragment;
	}
	
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {

    	// A lookup that yields no contact opens nothing.
    	final ContactItem contact = this.host.frequentAdapter.getContact(groupPosition, childPosition);
    	if (contact != null) {
    		this.host.openContact(contact);
    	}
		
        // Returning false leaves the click unconsumed, so the list's default child handling still
        // runs.
        return false;
    }

}
