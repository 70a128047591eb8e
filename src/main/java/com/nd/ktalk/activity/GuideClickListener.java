package com.nd.ktalk.activity;

import android.view.View;

/**
 * 引导页的登录和绑定按钮：进入主界面并记录版本号，未登录时主界面随即发起登录
 */
class GuideClickListener implements View.OnClickListener {
	final MainActivity activity;

	GuideClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.initPreferences();
	}
}
