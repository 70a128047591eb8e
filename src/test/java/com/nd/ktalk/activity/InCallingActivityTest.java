/*
 * Delivers an incoming SIP call to a logged-in, registered user and follows it into
 * InCallingActivity. The page loaded in its WebView is checked, then "inCalling" broadcasts with
 * type 101 and 102 answer and end the call through the activity's audioCall. setUp clears the
 * SipUtil instance so each test registers afresh, and tearDown clears the user.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.sip.SipManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.IncomingCallSession;
import com.nd.ktalk.util.SipUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.VoipServer;

/**
 * Job 8: an incoming SIP call opens InCallingActivity (www/datadial.html); the page's "inCalling"
 * broadcast answers (101) and ends (102) it.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallingActivityTest {

	private Happy91CallApplication app;

	@Before
	public void setUp() throws Exception {
		VoipServer.start();
		app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		// Clears SipUtil's static instance so registration is not carried over from another test.
		TestSupport.clearStatic(SipUtil.class, "instance");
	}

	@After
	public void tearDown() {
		app.setUserInfo(null);
	}

	@Test
	public void incomingCallIsAnsweredAndEndedFromThePage() throws Exception {
		// Uses SipCallingActivityTest's login and registration with account 20002.
		SipCallingActivityTest.logInAndRegister(app, "20002");
		// The local address is built from the logged-in account so the call is for this user.
		String local = "sip:" + app.getUserInfo().getAccount() + "@voip.example";
		assertTrue(SipManager.deliverIncomingCall(local, "sip:8001@voip.example"));
		// Idling lets the incoming-call handling start the activity.
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(InCallingActivity.class.getName(), started.getComponent().getClassName());
		InCallingActivity activity = Robolectric.buildActivity(InCallingActivity.class, started).setup().get();
		WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/www/datadial.html", shadowOf(page).getLastLoadedUrl());
		// The caller name is the user part of the calling address.
		assertEquals("8001", IncomingCallSession.callerName);
		assertFalse(activity.audioCall.isInCall());

		// Type 101 answers; idling runs the receiver before the call state is read.
		activity.sendBroadcast(new Intent("inCalling").putExtra("type", 101));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.audioCall.isInCall());

		// Type 102 ends the call and finishes the screen.
		activity.sendBroadcast(new Intent("inCalling").putExtra("type", 102));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.audioCall.isInCall());
		assertTrue(activity.isFinishing());

		// the same call again is no longer there to take: the screen closes
		assertTrue(Robolectric.buildActivity(InCallingActivity.class, started).setup().get().isFinishing());
	}
}
