/*
 * Downloads an update package in the background and reports through a Callback whether the saved
 * file matches the expected MD5. doInBackground hands off to downloadApk, which streams the link's
 * body into a file under AppConfig.storageDir and then hashes that file. onPostExecute passes the
 * Boolean to deliverResult, which builds a ServerMessage and calls the callback. The task holds
 * only the package info and callback given at construction.
 */
package com.nd.ktalk.callback;

import android.os.AsyncTask;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.pojo.UpdatePackageInfo;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkTask extends AsyncTask<Void, Void, Boolean> {

	private UpdatePackageInfo apkInfo;
	private Callback callback;

	public DownloadApkTask(UpdatePackageInfo apkInfo, Callback callback) {
		this.apkInfo = apkInfo;
		this.callback = callback;
	}

	protected Boolean downloadApk(Void... params) {
		HttpURLConnection connection = null;
		FileOutputStream fo = null;
		File file = null;
		InputStream input = null;
		boolean result = false;

		try {
			String url = apkInfo.getDownloadLink();
			String md5 = apkInfo.getMd5();
			// The substring starts at the last '/', so the slash is kept; e.g. a link ending in
			// /app.apk gives "/app.apk".
			String apkName = url.substring(url.lastIndexOf('/'), url.length());

			file = new File(AppConfig.storageDir, apkName);
			// An earlier copy is deleted so the download is written into a fresh file.
			if (file.exists()) {
				file.delete();
			}

			URL connectURL = new URL(apkInfo.getDownloadLink());
			connection = (HttpURLConnection) connectURL.openConnection();

			input = connection.getInputStream();
			if (input == null) {
				DebugLog.error("DownloadApkTask", "can't get InputStream");
				return false;
			}
			DebugLog.error("DownloadApkTask", "len = " + input.available() + " byte");
			fo = new FileOutputStream(file);
			connection.connect();
			if (connection.getResponseCode() >= 400) {
				DebugLog.error("DownloadApkTask", "connect time out");
				return false;
			} else {
				int len = 0;
				byte[] bytes = new byte[1024];

				// Copies in 1 KB chunks until read reports end of stream.
				while ((len = input.read(bytes)) > 0) {
					fo.write(bytes, 0, len);
				}

				// download the file and then check the md5
				md5 = FileUtil.getFileMd5(file.getAbsolutePath());
				DebugLog.error("DownloadApkTask", "download finished! md5=" + md5);

				// Only a case-insensitive match with the expected MD5 sets result to true; any
				// other outcome leaves it false.
				if (md5.equalsIgnoreCase(apkInfo.getMd5())) {
					result = true;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Every exit, including the early returns and a caught IOException, reaches this
			// block, and its final return of result decides what the method returns.
			try {
				if (fo != null) {
					fo.close();
					DebugLog.error("DownloadApkTask", "download finished! file size:=" + file.length());
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 关闭流后返回下载校验结果
			return result;
		}
	}

	/**
	 * 将结果返回给回调函数
	 * @param result
	 */
	protected void deliverResult(Boolean result) {
		super.onPostExecute(result);

		ServerMessage msg = new ServerMessage();
		// A false result gets status 1 and a failure message; success leaves the ServerMessage at
		// its defaults.
		if (!result) {
			msg.setStatus(1);
			msg.setMessage("下载更新包失败");
		}

		callback.onResult(result, msg);	// 将同步结果返回给回调函数
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Boolean doInBackground(Void... params) {
		return downloadApk(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
}
