/*
 * Downloads contacts page by page in the background, publishes each page as progress, and passes
 * the final ServerMessage to the Callback as both result and message. syncContacts fetches the
 * first page without a page number, then keeps requesting page+1 until page reaches total.
 * onProgressUpdate forwards each page to the ProgressCallback. syncState holds the most recent
 * page on the instance.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.pojo.DownloadContactsData;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.store.ContactDownloadStore;

public class SyncContactsTask extends AsyncTask<Void, DownloadContactsData, ServerMessage> {
	private Callback callback;
	private ProgressCallback progressCallback;
	private DownloadContactsData syncState;

	public SyncContactsTask(Callback callback, ProgressCallback progressCallback) {
		this.callback = callback;
		this.progressCallback = progressCallback;
	}

	/**
	 * 分页同步联系人并更新进度
	 * 首次请求不带页码，之后逐页请求，直到取完最后一页
	 */
	protected ServerMessage syncContacts(Void... params) {
		ServerMessage result = new ServerMessage();
		ContactDownloadStore store = new ContactDownloadStore();

		// syncState is null on a fresh task, so the first fetch has no page number.
		if (syncState == null) {
			// 首次同步时不带页码
			store.setParams(null);
			syncState = store.fetchContacts();
		}

		if (syncState != null) {
			publishProgress(syncState);

			// E.g. page 1 of total 3 requests pages 2 and 3, then stops once page equals total.
			while (syncState.page < syncState.total) {
				store.setParams(syncState.page + 1);
				syncState = store.fetchContacts();

				// A failed page ends the sync with status 1; pages already published stay
				// delivered.
				if (syncState == null) {
					result.setStatus(1);
					result.setMessage("同步中断");
					return result;
				} else {
					publishProgress(syncState);
				}
			}
		} else {
			// When the first fetch fails, the raw response is parsed for a server message, with
			// status 1 and a re-login hint as the fallback.
			result = ServerMessage.parse(store.getResponseStr());
			if (result == null) {
				result = new ServerMessage();
				result.setStatus(1);
				result.setMessage("获取联系人数据失败，请重新登录后重试");
			}
		}

		return result;
	}

	/**
	 * 将同步结果返回给回调函数
	 * @param result
	 */
	protected void deliverResult(ServerMessage result) {
		super.onPostExecute(result);

		callback.onResult(result, result);	// 将同步结果返回给回调函数
	}

	/**
	 * 更新同步进度条
	 * @param data
	 */
	protected void updateProgress(DownloadContactsData... data) {
		// Only the first published item is forwarded.
		progressCallback.onProgress(data[0]);
		super.onProgressUpdate(data);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ServerMessage doInBackground(Void... params) {
		return syncContacts(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(ServerMessage result) {
		deliverResult(result);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onProgressUpdate(DownloadContactsData... data) {
		updateProgress(data);
	}
}
