/*
 * Toggles a contact's starred flag when its star icon is tapped. It flips the item in memory,
 * writes the new state through ContactUtil to the content resolver, then notifies the group
 * adapter so the row redraws with the matching star icon.
 */
package com.nd.ktalk.adapter;

import android.view.View;

import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.ContactUtil;

class FavouriteToggleListener implements View.OnClickListener {
	private final ContactItem contact;
	final ContactGroupAdapter adapter;

	FavouriteToggleListener(ContactGroupAdapter adapter, ContactItem contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View view) {
		boolean starred = !contact.isStarred();
		contact.setStarred(starred);
		ContactUtil.setStarred(adapter.activity.getContentResolver(),
				contact.getContactId(), starred);
		adapter.notifyDataSetChanged();
	}
}
