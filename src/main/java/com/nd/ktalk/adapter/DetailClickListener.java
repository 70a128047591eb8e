/*
 * Opens the contact detail screen for the contact captured when the row was bound, passing it
 * under the "ContactItem" extra and starting the activity through the adapter's activity.
 */
package com.nd.ktalk.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.ktalk.activity.ContactDetailActivity;
import com.nd.ktalk.pojo.ContactItem;

class DetailClickListener implements View.OnClickListener {
    final ContactAdapter adapter;

    private final ContactItem contact;

    DetailClickListener(ContactAdapter adapter, ContactItem contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, ContactDetailActivity.class);
        intent.putExtra("ContactItem", contact);
        this.adapter.activity.startActivity(intent);
    }

}
