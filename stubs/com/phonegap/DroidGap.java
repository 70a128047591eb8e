package com.phonegap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Small replacement of the library class DroidGap, which no registry serves: an activity whose
 * content is the WebView appView, with JavaScript on, and loadUrl. A page talks to the app
 * through the JavaScript object "droidGap": droidGap.sendBroadcast(action, name, value) sends a
 * broadcast of that action with one int extra.
 */
public class DroidGap extends Activity {

	protected WebView appView;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		appView = new WebView( this );
		appView.getSettings().setJavaScriptEnabled( true );
		appView.addJavascriptInterface( new Object() {

			@JavascriptInterface
			public void sendBroadcast( String action, String name, int value ) {
				DroidGap.this.sendBroadcast( new Intent( action ).putExtra( name, value ) );
			}
		}, "droidGap" );
		setContentView( appView );
	}

	public void loadUrl( String url ) {
		appView.loadUrl( url );
	}
}
