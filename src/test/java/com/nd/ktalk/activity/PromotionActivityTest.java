/*
 * Checks that PromotionActivity loads its bundled HTML page with JavaScript on and the login
 * session set as a cookie. It also checks that in-page navigation stays inside the WebView and
 * that back walks the page history before closing. Robolectric's WebView shadow keeps no history
 * of its own, so the test pushes the entries itself.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.nd.ktalk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

	/**
	 * The page inside the app's assets; the asset check below opens the same path without the
	 * android_asset prefix.
	 */
	private static final String PAGE = "file:///android_asset/www/webapi/yyl/index.html";

	@Before
	public void startServer() {
		VoipServer.start();
	}

	/** Job 17: the bundled page with JavaScript and the session cookie; back walks its history, then closes. */
	@Test
	public void showsPageWithSessionAndWalksBack() throws Exception {
		// A server login comes first, so the activity has a session to put into the SESS_ID
		// cookie.
		TestSupport.logIn("promotion");
		PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(CookieManager.getInstance().getCookie("http://voip.example/").startsWith("SESS_ID="));
		// Opening the asset throws if the page is missing, so this proves the loaded URL points at
		// a real file.
		activity.getAssets().open("www/webapi/yyl/index.html").close();

		// the web engine keeps the history of what the page loads
		shadowOf(webView).pushEntryToHistory(PAGE);
		// The activity's WebViewClient handles the link itself and loads it in the same view.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "#more");
		assertEquals(PAGE + "#more", shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).pushEntryToHistory(PAGE + "#more");
		// a volume key leaves the history alone
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(0, shadowOf(webView).getGoBackInvocations());
		activity.findViewById(R.id.btnLeft).performClick();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		// The second press finishes the activity instead of going back again.
		activity.findViewById(R.id.btnLeft).performClick();
		assertTrue(activity.isFinishing());
	}
}
