/*
 * Runnable that starts a contact upload through the ContactSyncManager instance for the fragment's
 * app.
 */
package com.nd.ktalk.fragment;

import com.nd.ktalk.util.ContactSyncManager;

class ContactBackupTask implements Runnable {
	private final ContactFragment fragment;
	
	ContactBackupTask(ContactFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
        ContactSyncManager.getInstance(fragment.app).startUpload();	
		
	}

}
