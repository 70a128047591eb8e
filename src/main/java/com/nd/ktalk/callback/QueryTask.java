/*
 * Submits a QueryRequest through StartCallStore in the background and returns the resulting
 * call-rate info, with a ServerMessage, to a Callback.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.CallRateInfo;
import com.nd.ktalk.pojo.QueryRequest;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.StartCallStore;

public class QueryTask extends AsyncTask<Void, Void, CallRateInfo> {
	private Callback callback;
	private QueryRequest request;

	public QueryTask(QueryRequest request, Callback callback) {
		this.callback = callback;
		this.request = request;
	}

	protected CallRateInfo query(Void... params) {
		StartCallStore store = new StartCallStore();
		store.setParams(request);
		return store.startCall();
	}

	protected void deliverResult(CallRateInfo result) {
		super.onPostExecute(result);
		ServerMessage msg = new ServerMessage();
		// null means no response and gets status 1; code 10041 is copied into msg as status and
		// message, and any other code leaves msg at its defaults.
		if (result == null) {
			msg.setStatus(1);
			msg.setMessage("网络有问题，请确保已联网再重试");
		} else {
			if (result.getCode() == 10041) {
				msg.setStatus(result.getCode());
				msg.setMessage(result.getMessage());
			}
		}
		callback.onResult(result, msg);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected CallRateInfo doInBackground(Void... params) {
		return query(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(CallRateInfo result) {
		deliverResult(result);
	}

}
