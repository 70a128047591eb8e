/*
 * Opens ContactDetailActivity for one contact when the group adapter's detail icon is tapped. The
 * contact goes into the intent as an extra under the key "ContactItem", and the detail screen must
 * read it with that key.
 */
package com.nd.ktalk.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.ktalk.activity.ContactDetailActivity;
import com.nd.ktalk.pojo.ContactItem;

class ContactDetailClickListener implements View.OnClickListener {
	final ContactGroupAdapter adapter;
	private final ContactItem contact;

	ContactDetailClickListener(ContactGroupAdapter adapter, ContactItem contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, ContactDetailActivity.class);
		intent.putExtra("ContactItem", contact);
		adapter.activity.startActivity(intent);
	}
}
