/*
 * Dials the contact behind a tapped child row in the dialer's contact list.
 */
package com.nd.ktalk.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.ktalk.pojo.ContactItem;

/**
 * 从列表中选择联系人拨打电话
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final DialerFragment host;
	
	ChildClickListener(final DialerFragment fragment) {
		this.host = fragment;
	}
	
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {

    	// A row that yields no contact is skipped.
    	final ContactItem contact = host.adapter.getContact(groupPosition, childPosition);
        if (contact != null) {
        	//拨号
        	host.dialContact(contact);
        }
        
        // Returning true consumes the click even when nothing was dialed.
        return true;
    }
    
}
