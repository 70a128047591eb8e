/*
 * Toggles one contact's starred flag, stores the new value through ContactUtil and refreshes the
 * list.
 */
package com.nd.ktalk.adapter;

import android.view.View;

import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.ContactUtil;

class FavouriteClickListener implements View.OnClickListener {
    final ContactAdapter adapter;

    private final ContactItem contact;

    FavouriteClickListener(ContactAdapter adapter, ContactItem contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // The in-memory flag flips first, so the value written next is the new state, and
        // notifyDataSetChanged then redraws the star from it.
        contact.setStarred(!contact.isStarred());
        ContactUtil.setStarred(this.adapter.activity.getContentResolver(), contact.getContactId(), contact.isStarred());
        adapter.notifyDataSetChanged();
    }

}
