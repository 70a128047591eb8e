/*
 * Back button for the promotion page: it steps back through the WebView's history while there is
 * any, and after that closes the screen.
 */
package com.nd.ktalk.activity;

import android.view.View;

class PromotionBackListener implements View.OnClickListener {
    final PromotionActivity activity;

    PromotionBackListener(final PromotionActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onClick(final View v) {
		// 返回
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
