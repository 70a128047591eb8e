/*
 * On each broadcast it receives, it reloads the fragment's contacts from the activity's core
 * service and then redraws the list, so the refresh sees the new data.
 */
package com.nd.ktalk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactChangeReceiver extends BroadcastReceiver{
	private final ContactFragment fragment;
	
	ContactChangeReceiver(ContactFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.allContacts = fragment.activity.coreService.getContactList();
		fragment.refreshContactList();

	}

}
