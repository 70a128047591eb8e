/*
 * Ends an upload started by startUpload. It clears the manager's uploading flag and task so a new
 * sync can begin, then shows a fixed toast whatever the ServerMessage holds.
 */
package com.nd.ktalk.util;

import android.widget.Toast;

import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.pojo.ServerMessage;

class UploadCallback implements Callback {
	private final ContactSyncManager owner;

	UploadCallback(ContactSyncManager owner){
		this.owner = owner;
	}

	@Override
	public void onResult(Object data, ServerMessage msg) {
		owner.uploading = false;
		owner.uploadTask = null;
		Toast.makeText(owner.app.getApplicationContext(), "联系人同步成功", Toast.LENGTH_SHORT).show();
	}
}
