/*
 * On a broadcast, fetches the contact and phone number lists from the core service and refreshes
 * the dialer's contact list if either one changed.
 */
package com.nd.ktalk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.PhoneNumber;

import java.util.ArrayList;

class DialerDataReceiver extends BroadcastReceiver {
	
	final DialerFragment host;
	
	DialerDataReceiver(final DialerFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        ArrayList<ContactItem> tempContacts = null;
        ArrayList<PhoneNumber> tempPhoneNumbers = null;
        boolean refresh = false;

        tempContacts = host.activity.coreService.getContactList();
        tempPhoneNumbers = host.activity.coreService.getPhoneNumberList();

        // The comparison is by reference: a new list object triggers a refresh, but the same
        // object changed in place does not. A null current list always counts as changed, even
        // when the new one is also null.
        if (host.contacts == null || host.contacts != tempContacts) {
            host.contacts = tempContacts;
            refresh = true;
        }

        if (host.phoneNumbers == null || host.phoneNumbers != tempPhoneNumbers) {
            host.phoneNumbers = tempPhoneNumbers;
            refresh = true;
        }

        if (refresh) {
            host.refreshContactList();
        }
	}
	
}
