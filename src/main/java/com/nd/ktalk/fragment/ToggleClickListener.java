/*
 * Toggles the circular dialer and, only when toggle returns true, marks the button selected
 * exactly while the dialer is shown.
 */
package com.nd.ktalk.fragment;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	
	final DialerFragment host;
	
	ToggleClickListener(final DialerFragment fragment) {
		this.host = fragment;
	}

    @Override
    public void onClick(View v) {
    	if (host.circularDialer.toggle()) {
    		host.toggleButton.setSelected(!host.circularDialer.isHidden());
        }
    }
    
}
