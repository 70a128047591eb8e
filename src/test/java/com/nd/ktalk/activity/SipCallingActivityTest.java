/*
 * Drives SipCallingActivity through a SIP call against the local server. setUp clears the SipUtil
 * singleton so every test registers afresh, and makes every MediaPlayer source report ready at
 * once. tearDown drops the user so no test starts logged in. Depending on network and login state,
 * the screen offers wifi settings, a direct call or a login. Once logged in and registered, it
 * rings back, connects, counts time, handles hold, mute and DTMF, and shows the fee after hang-up.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.util.SipUtil;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.VoipServer;

/**
 * Job 6: a SIP call from SipCallingActivity, with the server replacement and the SIP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SipCallingActivityTest {

	private static final String NUMBER = "13800138000";

	private Happy91CallApplication app;

	@Before
	public void setUp() throws Exception {
		VoipServer.start();
		app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		// Resets the static instance field, so getInstance builds a new SipUtil with no
		// registration left over from an earlier test.
		TestSupport.clearStatic(SipUtil.class, "instance");
		// the ring-back tone (raw/waiting): 3 s long, ready at once
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	@After
	public void tearDown() {
		// The user is cleared after each test, so the next one starts logged out.
		app.setUserInfo(null);
	}

	/** Logs in to the server as the SDK user uin and registers SIP, as the login job does on wifi. */
	static void logInAndRegister(Happy91CallApplication app, String uin) throws Exception {
		UiTests.setNetwork(app, ConnectivityManager.TYPE_WIFI);
		TestSupport.logIn(uin);
		// register() must succeed, and isRegistered is asserted only after the main looper has run
		// its queued work.
		assertTrue(SipUtil.getInstance(app).register());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SipUtil.getInstance(app).isRegistered());
	}

	/**
	 * Builds the activity with the number in the call_number extra and runs it through setup.
	 */
	private SipCallingActivity start(String number) {
		Intent intent = new Intent(app, SipCallingActivity.class).putExtra("call_number", number);
		ActivityController<SipCallingActivity> controller = Robolectric.buildActivity(SipCallingActivity.class, intent);
		return controller.setup().get();
	}

	@Test
	public void offlineOffersWifiSettingsAndDirectCall() throws Exception {
		UiTests.setNetwork(app, -1);
		ActivityController<SipCallingActivity> controller = Robolectric.buildActivity(SipCallingActivity.class,
				new Intent(app, SipCallingActivity.class).putExtra("call_number", NUMBER)).setup();
		SipCallingActivity activity = controller.get();

		// Offline, the message names the missing network, wifi settings show, and the call
		// controls stay hidden.
		assertEquals(app.getString(R.string.text_calling_none_net_tips), UiTests.text(activity, R.id.tvMessage));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSettingWifi).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.interactPanel).getVisibility());

		// Direct call hands the number to the phone app as a tel: URI with ACTION_CALL.
		activity.findViewById(R.id.tvDriectCall).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:" + NUMBER, dial.getDataString());

		// a new number while the screen runs is the one called; closing drops the phone-state listener
		controller.newIntent(new Intent(app, SipCallingActivity.class).putExtra("call_number", "10010"));
		// The number from the newer intent replaces the first one.
		activity.findViewById(R.id.tvDriectCall).performClick();
		assertEquals("tel:10010", shadowOf(app).getNextStartedActivity().getDataString());
		controller.destroy();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_NONE shows that destroy unregistered the phone-state listener.
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(tm).getEventFlags());
	}

	@Test
	public void notLoggedInAsksForLogin() throws Exception {
		UiTests.setNetwork(app, ConnectivityManager.TYPE_WIFI);
		// Wifi is on but nobody is logged in, so the screen stays open with a login prompt instead
		// of calling.
		SipCallingActivity activity = start(NUMBER);

		assertEquals(app.getString(R.string.text_calling_none_login_tips), UiTests.text(activity, R.id.tvMessage));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvLogin).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tvSettingWifi).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void serviceNumberGoesToThePhoneAfterTwoSeconds() throws Exception {
		logInAndRegister(app, "20003");
		SipCallingActivity activity = start("10086");
		// 10086 is not placed over SIP: no call object is made, and after two seconds the number
		// goes to the phone.
		assertNull(activity.sipCall);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
	}

	@Test
	public void callRingsBackConnectsAndShowsTheFeeAfterHangUp() throws Exception {
		logInAndRegister(app, "20001");
		SipCallingActivity activity = start(NUMBER);
		// After half a second the call is still ringing back; the further three seconds below
		// bring the answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		// ring-back: waiting tone and a call-log entry
		assertEquals("正在等待对方接听..", UiTests.text(activity, R.id.tvMessage));
		// While ringing, the audio mode is in-call, and the outgoing call is the first insert into
		// the call log.
		assertEquals(AudioManager.MODE_IN_CALL, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getMode());
		ShadowContentResolver resolver = shadowOf(app.getContentResolver());
		ContentValues log = resolver.getInsertStatements().get(0).getContentValues();
		assertEquals(CallLog.Calls.CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
		assertEquals(NUMBER, log.getAsString(CallLog.Calls.NUMBER));
		assertEquals(CallLog.Calls.OUTGOING_TYPE, (int) log.getAsInteger(CallLog.Calls.TYPE));

		// the callee answers
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("已经接通", UiTests.text(activity, R.id.tvMessage));
		assertTrue(activity.sipCall.isInCall());
		// elapsedSeconds counts while the call is up; waiting for it to pass zero shows the timer
		// runs.
		TestSupport.until(() -> activity.elapsedSeconds > 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCallTime).getVisibility());

		// the SIP stack reports a hold on its own thread
		ExecutorService sip = Executors.newSingleThreadExecutor();
		sip.submit(() -> new SipCallListener(activity).onCallHeld(activity.sipCall)).get();
		sip.shutdown();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在保留通话", UiTests.text(activity, R.id.tvMessage));

		// mute and a DTMF key
		activity.findViewById(R.id.btnMute).performClick();
		assertTrue(activity.sipCall.isMuted());
		assertTrue(activity.findViewById(R.id.btnMute).isSelected());
		// The dialer button opens the keypad; pressing 5 echoes the digit in tvShowingCode.
		activity.findViewById(R.id.btnDialer).performClick();
		activity.findViewById(R.id.tvNum_5).performClick();
		assertEquals("5", UiTests.text(activity, R.id.tvShowingCode));

		// hang up: the call ends, the fee at the server's price a minute shows, the screen closes
		activity.findViewById(R.id.btnHangup).performClick();
		// Idling runs the hang-up handling that ends the call and fills the fee view.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.sipCall.isInCall());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.savedFeeLayout).getVisibility());
		assertEquals("0.1元", UiTests.text(activity, R.id.tvSavedFee));
		// The screen closes two seconds after the fee shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.isFinishing());
	}
}
