/*
 * Consumes every group click on the contact list by returning true, so tapping a group header
 * neither expands nor collapses that group.
 */
package com.nd.ktalk.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ContactGroupClickListener implements ExpandableListView.OnGroupClickListener {
    ContactGroupClickListener(ContactFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    final ContactFragment owner;
}
