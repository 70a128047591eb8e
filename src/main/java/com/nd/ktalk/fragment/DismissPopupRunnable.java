/*
 * Dismisses the contact fragment's popup menu when run; the caller chooses the thread and timing.
 */
package com.nd.ktalk.fragment;

class DismissPopupRunnable implements Runnable {
	
	final ContactFragment host;
	
	DismissPopupRunnable(final ContactFragment fragment) {
		this.host = fragment;
	}

    @Override
    public void run() {
    	this.host.popupMenu.dismiss();
    }
    
}
