/*
 * Opens PlatformConfig.secretFindUrl in a browser, with the account added as a query parameter,
 * from the current panel activity. Does nothing when there is no activity or no URL.
 */
package com.nd.commplatform.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 找回密码：在浏览器里打开找回密码的页面
 */
public class HelpLauncher {
	public static void open(String account) {
		Activity activity = PanelController.getActivity();
		if (activity == null || TextUtils.isEmpty(PlatformConfig.secretFindUrl)) {
			return;
		}
		Uri uri = Uri.parse(PlatformConfig.secretFindUrl).buildUpon()
				.appendQueryParameter("account", account).build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
