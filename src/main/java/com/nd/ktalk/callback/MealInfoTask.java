/*
 * Fetches payment suite listings in the background and delivers them to a Callback; a null or
 * empty list is marked with status 2 and a message.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.PaymentSuiteStore;

import java.util.ArrayList;

public class MealInfoTask extends AsyncTask<Void, Void, ArrayList> {
	private Callback callback;

	public MealInfoTask(Callback callback) {
		this.callback = callback;
	}

	/**
	 * 获取套餐信息
	 * @param params
	 * @return
	 */
	protected ArrayList fetchMealInfo(Void... params) {
		// No parameters are set on the store before fetching.
		PaymentSuiteStore store = new PaymentSuiteStore();
		return store.fetchSuites();
	}

	/**
	 * 将结果返回给回调函数
	 * @param result
	 */
	protected void deliverResult(ArrayList result) {
		super.onPostExecute(result);
		ServerMessage msg = new ServerMessage();
		// The callback gets the list in both branches; only the status and message differ.
		if (result != null && result.size() > 0) {
			callback.onResult(result, msg);			// 将同步结果返回给回调函数
		} else {
			msg.setStatus(2);
			msg.setMessage("没有任何套餐信息");
			callback.onResult(result, msg);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ArrayList doInBackground(Void... params) {
		return fetchMealInfo(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(ArrayList result) {
		deliverResult(result);
	}
}
