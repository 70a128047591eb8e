/*
 * Clears the more button's selected state whenever the contact popup closes, so the button stops
 * looking active.
 */
package com.nd.ktalk.fragment;

import android.widget.PopupWindow;

class ContactPopupDismissListener implements PopupWindow.OnDismissListener {
	
	final ContactFragment host;
	
	ContactPopupDismissListener(final ContactFragment fragment) {
		this.host = fragment;
	}

    @Override
    public void onDismiss() {
    	host.moreButton.setSelected(false);
    }
    
}
