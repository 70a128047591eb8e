/*
 * Shows a local web page in a WebView with JavaScript on and zoom off, scaled to the screen width.
 * When HttpUtil holds a session cookie, its name and value are copied into the WebView cookie
 * store for a fixed host before the page loads. The back key steps back through web history before
 * falling through to the default handling.
 */
package com.nd.ktalk.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nd.ktalk.R;
import com.nd.ktalk.store.HttpUtil;
import com.nd.ktalk.util.DebugLog;

public class PromotionActivity extends BaseActivity{
	
	WebView webView;
	private View backButton;
	
	protected void loadData() {
		webView.loadUrl("file:///android_asset/www/webapi/yyl/index.html");
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		webView = (WebView)findViewById(R.id.webView);
	
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Same width-to-800 scaling: a 720-pixel screen gives 0.9, an initial scale of 90.
		float scale=(float)dm.widthPixels/800.0f;
		
		webView.setInitialScale((int)(scale*100));
		
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(false);
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(false);
		
		if(HttpUtil.sessionCookie!=null){
			// createInstance must come before the CookieSyncManager.getInstance() call further
			// down, which needs an existing instance.
			CookieSyncManager.createInstance(this);
			
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Formats the cookie as "name=value", the form setCookie expects.
			String str = HttpUtil.sessionCookie.getName()+"="+HttpUtil.sessionCookie.getValue();
			// only the cookie name is logged, never its value
			DebugLog.error("PromotionActivity", "####cookie="+HttpUtil.sessionCookie.getName());
	
			cookieManager.setCookie("http://voip.example/", str);
			
			// Flushes the cookie store now instead of waiting for the next periodic sync.
			CookieSyncManager.getInstance().sync();
		}
		
		webView.setWebChromeClient(new PromotionChromeClient(this));
		webView.setWebViewClient(new PromotionWebViewClient(this));
		backButton = findViewById(R.id.btnLeft);
		
		backButton.setOnClickListener(new PromotionBackListener(this));
		loadData();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only when there is web history to go back to; otherwise the
		// default handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()){
        	webView.goBack();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

}
