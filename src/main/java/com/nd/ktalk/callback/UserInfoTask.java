/*
 * Fetches user info for an RpcRequest in the background and passes it, with a ServerMessage, to a
 * Callback.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.pojo.RpcRequest;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.UserInfoStore;

public class UserInfoTask extends AsyncTask<Void, Void, ResultUserInfo> {
	private Callback callback;
	private RpcRequest request;

	public UserInfoTask(RpcRequest request, Callback callback) {
		this.callback = callback;
		this.request = request;
	}

	/**
	 * 获取用户信息
	 * @param params
	 * @return
	 */
	protected ResultUserInfo fetchUserInfo(Void... params) {
		UserInfoStore store = new UserInfoStore();
		// The request given at construction is bound to a new store on each run.
		store.setParams(request);
		return store.fetchUserInfo();
	}

	/**
	 * 将结果返回给回调函数
	 * @param result
	 */
	protected void deliverResult(ResultUserInfo result) {
		super.onPostExecute(result);
		ServerMessage msg = new ServerMessage();
		// A null result means the fetch failed and gets status 1 with a message; otherwise msg
		// keeps its defaults.
		if (result== null) {
			msg.setStatus(1);
			msg.setMessage("获取用户信息失败");
		}
		callback.onResult(result, msg);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ResultUserInfo doInBackground(Void... params) {
		return fetchUserInfo(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(ResultUserInfo result) {
		deliverResult(result);
	}

}
