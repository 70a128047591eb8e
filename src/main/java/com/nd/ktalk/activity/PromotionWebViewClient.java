/*
 * Keeps promotion page navigation inside the activity's WebView. It shows a loading dialog when
 * each page starts, dismisses it when the page finishes, and turns the Back key into history
 * navigation.
 */
package com.nd.ktalk.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PromotionWebViewClient extends WebViewClient {
    final PromotionActivity activity;

    PromotionWebViewClient(final PromotionActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onPageFinished(final WebView view, final String url) {
		activity.dismissProgress();
		super.onPageFinished(view, url);
	}


	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		activity.showProgress("", "正在加载..", null);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
		// 返回
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && activity.webView.canGoBack()) {
			// Back is consumed only while history exists; otherwise the default key handling runs.
			activity.webView.goBack();
			return true;
		} else {
			return super.shouldOverrideKeyEvent(view, event);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Every link loads in this same view, and returning true stops the system from handing the
		// URL to another app.
		view.loadUrl(url);
		return true;
	}
}
