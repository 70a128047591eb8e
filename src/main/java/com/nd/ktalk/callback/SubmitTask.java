/*
 * Sends one ContactRecord through PhoneInfoStore in the background and returns the server's
 * ServerMessage to a Callback.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.ContactRecord;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.PhoneInfoStore;

public class SubmitTask extends AsyncTask<Void, Void, ServerMessage> {
	private Callback callback;
	private PhoneInfoStore api;

	public SubmitTask(ContactRecord item, Callback callback) {
		this.callback = callback;
		// The store is built and given the record here, so submit only performs the fetch.
		api = new PhoneInfoStore();
		api.setParams(item);
	}

	protected ServerMessage submit(Void... params) {
		return api.fetchPhoneInfo();
	}

	protected void deliverResult(ServerMessage result) {
		super.onPostExecute(result);
		ServerMessage msg = result;
		// When the server returns nothing, a local message with status 1 is used for msg, while
		// the result argument stays null.
		if (msg == null) {
			msg = new ServerMessage("服务器无回应", 1);
		}

		callback.onResult(result, msg);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ServerMessage doInBackground(Void... params) {
		return submit(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(ServerMessage result) {
		deliverResult(result);
	}

}
