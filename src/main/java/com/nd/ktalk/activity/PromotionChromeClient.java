/*
 * WebChromeClient for the promotion page; its progress override only calls the default handling,
 * so it behaves like the base client.
 */
package com.nd.ktalk.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PromotionChromeClient extends WebChromeClient {
    final PromotionActivity activity;

    PromotionChromeClient(final PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
