/*
 * Uploads each contact in the list one request at a time in the background and reports every
 * successful upload through the ProgressCallback. When all are done it calls the Callback once,
 * with a null result and a default ServerMessage. Failed uploads are only logged, so callers learn
 * which items succeeded only from the progress calls.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.ContactSyncItem;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.UploadContactStore;
import com.nd.ktalk.util.DebugLog;

import java.util.LinkedList;

public class UploadContactTask extends AsyncTask<Void, ContactSyncItem, Void> {
	private Callback callback;
	private ProgressCallback progressCallback;
	private LinkedList<ContactSyncItem> contacts;

	public UploadContactTask(LinkedList<ContactSyncItem> contacts,
			Callback callback, ProgressCallback progressCallback) {
		this.callback = callback;
		this.contacts = contacts;

		this.progressCallback = progressCallback;
	}

	protected Void uploadContacts(Void... params) {
		// A new store is made for each contact; the LinkedList must not be changed while this loop
		// iterates it.
		for (ContactSyncItem item : contacts) {
			ServerMessage result;
			UploadContactStore uploadContactRequest = new UploadContactStore();
			uploadContactRequest.setParams(item);
			result = uploadContactRequest.upload();
			DebugLog.error("UploadContactTask", String.valueOf(result));
			if (result != null && result.getStatus() == 0) {	// 只有上传成功的才更新
				publishProgress(item);
			}
		}
		return null;
	}

	protected void deliverResult(Void result) {
		super.onPostExecute(result);

		ServerMessage msg = new ServerMessage();

		// result is always null here, because uploadContacts returns null.
		callback.onResult(result, msg);
	}

	protected void updateProgress(ContactSyncItem... item) {
		// publishProgress sends one item per call, so item[0] is the contact that was just
		// uploaded.
		progressCallback.onProgress(item[0]);
		super.onProgressUpdate(item);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Void doInBackground(Void... params) {
		return uploadContacts(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onProgressUpdate(ContactSyncItem... progress) {
		updateProgress(progress);
	}
}
