/*
 * Ends a download started by startDownload. It clears the manager's downloading flag and task so
 * another sync can start, then toasts the server message on a nonzero status or a fixed text
 * otherwise.
 */
package com.nd.ktalk.util;

import android.widget.Toast;

import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.pojo.ServerMessage;

class RestoreCallback implements Callback {
	private final ContactSyncManager owner;

	RestoreCallback(ContactSyncManager owner){
		this.owner = owner;
	}

	@Override
	public void onResult(Object data, ServerMessage msg) {
		owner.downloading = false;
		owner.restoreTask = null;
		if(msg.getStatus() != 0){
			Toast.makeText(owner.app.getApplicationContext(), msg.getMessage(), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(owner.app.getApplicationContext(), "联系人恢复成功", Toast.LENGTH_SHORT).show();
		}
	}

}
