/*
 * Handles both guide buttons through the same listener, telling them apart by view id.
 */
package com.nd.ktalk.activity;

import android.view.View;

import com.nd.ktalk.R;

/**
 * 引导页的登录和绑定按钮：进入主界面并记录版本号，未登录时主界面随即发起登录。
 * 绑定时输入的号码留待登录后绑定到账号，登录则不绑定。
 */
class GuideClickListener implements View.OnClickListener {
	final MainActivity activity;

	GuideClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.btnLogin) {
			// Only the login button drops a pending bind number; any other id keeps it for binding
			// after login.
			MainActivity.pendingBindNumber = null;
		}
		activity.showMainAndSaveVersion();
	}
}
