/*
 * Turns a tap on a call history group into a call to that group's number, after matching the
 * number against contacts.
 */
package com.nd.ktalk.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.ktalk.pojo.CallRecord;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.ContactUtil;

class CallHistoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final CallHistoryFragment host;
	
	CallHistoryGroupClickListener(final CallHistoryFragment fragment) {
		this.host = fragment;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Child 0 is the group's first record, and its number stands for the whole group.
		CallRecord groupItem = host.historyAdapter.getRecord(groupPosition, 0);
        final String number = groupItem.getNumber();
        ContactItem contact = ContactUtil.matchContact(number);
        host.activity.call(contact.getContactId(), number);
		// Returning true consumes the click, so the group neither expands nor collapses.
		return true;
	}

}
