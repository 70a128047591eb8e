/*
 * Performs logout off the UI thread through LogoutRequest, then notifies a Callback with a
 * ServerMessage.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.BaseStore;

public class LogoutTask extends AsyncTask<Void, Void, Void> {
	private Callback callback;

	public LogoutTask(Callback callback) {
		this.callback = callback;
	}

	/**
	 * 注销
	 */
	protected Void logout(Void... params) {
		// setParams fills the action key and value before execute sends the request.
		BaseStore store = new LogoutRequest(this);
		store.setParams(null);
		store.execute();

		// Always returns null, so the Void result carries no outcome to deliverResult.
		return null;
	}

	/**
	 * 将结果返回给回调函数
	 * @param result
	 */
	protected void deliverResult(Void result) {
		super.onPostExecute(result);
		ServerMessage msg = new ServerMessage();

		if (result == null) {
			msg.setStatus(1);
			msg.setMessage("获取用户信息失败");
		}
		callback.onResult(result, msg);			// 将同步结果返回给回调函数
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Void doInBackground(Void... params) {
		return logout(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}

}
