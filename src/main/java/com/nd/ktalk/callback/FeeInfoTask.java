/*
 * Fetches the fee list for one parameter string in the background and passes it, with a
 * ServerMessage, to a Callback.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.FeeInfoStore;

import java.util.ArrayList;

public class FeeInfoTask extends AsyncTask<String, ArrayList, ArrayList> {
	private Callback callback;

	public FeeInfoTask(Callback callback) {
		this.callback = callback;
	}

	/**
	 * 获取资费列表
	 * @param params
	 * @return
	 */
	protected ArrayList fetchFeeInfo(String... params) {
		FeeInfoStore store = new FeeInfoStore();
		// execute() must be given at least one argument; only the first is used.
		store.setParams(params[0]);
		return store.fetchFees();
	}

	/**
	 * 将结果返回给回调函数
	 * @param result
	 */
	protected void deliverResult(ArrayList result) {
		super.onPostExecute(result);
		ServerMessage msg = new ServerMessage();
		// An empty list is treated as a failure and gets status 1 with a network hint.
		if (result.size() <= 0) {
			msg.setStatus(1);
			msg.setMessage("资费信息获取失败，请检查网络！");
		}
		callback.onResult(result, msg);			// 将同步结果返回给回调函数
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ArrayList doInBackground(String... params) {
		return fetchFeeInfo(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(ArrayList result) {
		deliverResult(result);
	}

}
