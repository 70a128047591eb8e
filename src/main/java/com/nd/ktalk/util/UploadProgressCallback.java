/*
 * Receives upload progress data, casts it to ContactSyncItem and records its display name, so
 * collectLocalContacts skips that contact on later uploads.
 */
package com.nd.ktalk.util;

import com.nd.ktalk.callback.ProgressCallback;
import com.nd.ktalk.pojo.ContactSyncItem;

class UploadProgressCallback implements ProgressCallback {
	
	private final ContactSyncManager owner;
	
	UploadProgressCallback(ContactSyncManager owner){
		this.owner = owner;
	}

	// remembers each uploaded display name in the comma-separated "contacts" preference
	@Override
	public void onProgress(Object data) {
		ContactSyncItem csi = (ContactSyncItem) data;
		// Items without a name or display name add nothing to the stored list.
		if(csi !=null && csi.name != null && csi.name.displayName != null){
			String names = owner.preferences.getString("contacts"); 
			owner.preferences.putString("contacts", new StringBuilder(String.valueOf(names)).append(csi.name.displayName).append(",").toString());
		}
	}

}
