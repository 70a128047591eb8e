/*
 * Loads help-question entries in the background and reports them through a Callback, marking a
 * null or empty result with status 2.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.HelpQuestionInfoStore;

import java.util.ArrayList;

public class InfoListTask extends AsyncTask<Void, Void, ArrayList> {
	private Callback callback;

	public InfoListTask(Callback callback) {
		this.callback = callback;
	}

	protected ArrayList fetchInfoList(Void... params) {
		HelpQuestionInfoStore store = new HelpQuestionInfoStore();
		store.setParams(null);
		return store.fetchHelpQuestions();
	}

	protected void deliverResult(ArrayList result) {
		super.onPostExecute(result);
		ServerMessage msg = new ServerMessage();
		// Both branches call the callback with the same list; only the second sets status 2 and a
		// message, so callers should check msg rather than the list alone.
		if (result != null && result.size() > 0) {
			callback.onResult(result, msg);			// 将同步结果返回给回调函数
		} else {
			msg.setStatus(2);
			msg.setMessage("没有任何信息");
			callback.onResult(result, msg);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ArrayList doInBackground(Void... params) {
		return fetchInfoList(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(ArrayList result) {
		deliverResult(result);
	}

}
