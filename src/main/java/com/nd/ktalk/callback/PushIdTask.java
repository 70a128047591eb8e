/*
 * Polls for push messages using the last push id saved in preferences, and saves a newer id when
 * messages arrive. fetchPushInfo runs in the background: it reads "push_id", queries PushStore,
 * and hands any update-package info to the application. deliverResult then stores the id of the
 * last message in the list and notifies the Callback. The id saved by one run is the one sent by
 * the next run.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.pojo.PushInfo;
import com.nd.ktalk.pojo.PushMessage;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.pojo.UpdatePackageInfo;
import com.nd.ktalk.store.PushStore;
import com.nd.ktalk.util.PrefsHelper;

public class PushIdTask extends AsyncTask<Void, Void, PushInfo> {
	private Callback callback;
	private PrefsHelper preferences;
	private Happy91CallApplication app;

	public PushIdTask(Happy91CallApplication app, Callback callback) {
		this.callback = callback;
		this.app = app;
		preferences = new PrefsHelper(this.app, "app_preferences");
	}

	/**
	 * 获取PUSH DATA
	 * @param params
	 * @return
	 */
	protected PushInfo fetchPushInfo(Void... params) {
		PushStore store = new PushStore();
		String pushId = preferences.getString("push_id");

		store.setParams(pushId);
		PushInfo pushInfo = store.fetchPush();
		UpdatePackageInfo pushVersion = store.getPushVersion();
		// Only a non-null version replaces the application's update info.
		if (pushVersion!= null) {
			app.setUpdateInfo(pushVersion);
		}

		return pushInfo;
	}

	/**
	 * 将结果返回给回调函数
	 * @param result
	 */
	protected void deliverResult(PushInfo result) {
		super.onPostExecute(result);
		ServerMessage msg = new ServerMessage();
		// A missing result or a non-zero status gives msg status 1 and leaves the stored id
		// unchanged.
		if (result== null || result.status != 0) {
			msg.setStatus(1);
		} else if (result.msgList.size() > 0) {
			int size = result.msgList.size();
			// The id of the last entry (index size-1, e.g. index 2 of 3 messages) is saved for the
			// next run.
			PushMessage push = result.msgList.get(size -1);
			if (push != null)
			preferences.putString("push_id", String.valueOf(push.id));
		}

		callback.onResult(result, msg);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected PushInfo doInBackground(Void... params) {
		return fetchPushInfo(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(PushInfo result) {
		deliverResult(result);
	}

}
