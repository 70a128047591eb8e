/*
 * Runs CallingActivity for a callback call against a local VoipServer, started in setUp with Wi-Fi
 * reported as the network. The first test logs in with a bound phone and waits for callStarted. It
 * then checks the call-log insert, the headset-hook broadcast sent when the phone rings, and the
 * fee shown after the call goes idle, before the screen closes. The second logs in without binding
 * and expects the server's message and no call. tearDown clears the user so the next test starts
 * logged out.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.pojo.ContactRecord;
import com.nd.ktalk.store.PhoneInfoStore;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import server.VoipServer;

/**
 * Job 7: a callback call from CallingActivity against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CallingActivityTest {

	/**
	 * The phone bound to the account; the calls dial a different number.
	 */
	private static final String PHONE = "13912345678";

	private Happy91CallApplication app;

	@Before
	public void setUp() throws Exception {
		VoipServer.start();
		app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		UiTests.setNetwork(app, ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void tearDown() {
		app.setUserInfo(null);
	}

	/** Logs in as a new server account with a bound phone, as the login and bind jobs do. */
	private void logInWithPhone(String uin) throws Exception {
		// The first login gives a session for the bind request; logging in again after the bind
		// reads the account once the phone is bound.
		TestSupport.logIn(uin);
		ContactRecord record = new ContactRecord();
		record.setPhoneNum(PHONE);
		record.setLocalCode("");
		PhoneInfoStore bind = new PhoneInfoStore();
		bind.setParams(record);
		// The bind must return status 0 or the test stops here.
		assertEquals(0, bind.fetchPhoneInfo().getStatus());
		TestSupport.logIn(uin);
	}

	private CallingActivity start(String number) {
		// The number is read from call_number; setup carries the activity through create, start
		// and resume.
		Intent intent = new Intent(app, CallingActivity.class).putExtra("call_contact_id", -1).putExtra("call_number", number);
		return Robolectric.buildActivity(CallingActivity.class, intent).setup().get();
	}

	@Test
	public void callbackShowsRateLogsTheCallAndShowsTheFeeAtTheEnd() throws Exception {
		logInWithPhone("30001");
		CallingActivity activity = start("13800138000");
		// until polls until the activity sets callStarted.
		TestSupport.until(() -> activity.callStarted);

		assertTrue(UiTests.text(activity, R.id.tvMessage).startsWith("正在回拨"));
		ShadowContentResolver resolver = shadowOf(app.getContentResolver());
		// The first insert is the call-log entry, so the log is written when the callback starts,
		// before any ringing.
		assertEquals(CallLog.Calls.CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
		ContentValues log = resolver.getInsertStatements().get(0).getContentValues();
		assertEquals("13800138000", log.getAsString(CallLog.Calls.NUMBER));

		// the server's call comes in and is answered by a headset-hook key
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing from the server's number should make the activity broadcast a headset-hook
		// media-button press; the last broadcast is the one checked.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "075500000000");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent hook = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_BUTTON, hook.getAction());
		assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, ((KeyEvent) hook.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());

		// the call ends: the fee shows, then the screen closes
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.savedFeeLayout).getVisibility());
		assertEquals("0元", UiTests.text(activity, R.id.tvSavedFee));
		// Two seconds of looper time lets the delayed close run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unboundCallerGetsTheServerMessageAndTheScreenStays() throws Exception {
		TestSupport.logIn("30002");
		CallingActivity activity = start("13800138000");
		// Without a bound phone the activity waits for and shows the server's reply text.
		TestSupport.until(() -> UiTests.text(activity, R.id.tvMessage).equals("请先绑定您的手机号码"));

		// No call starts and the screen stays open.
		assertFalse(activity.callStarted);
		assertFalse(activity.isFinishing());
	}
}
