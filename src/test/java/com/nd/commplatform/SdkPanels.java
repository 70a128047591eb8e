package com.nd.commplatform;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.dialog.AccountCache;
import com.nd.commplatform.dialog.PanelController;
import com.nd.commplatform.dialog.SessionManager;
import com.nd.ktalk.R;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the SDK's screens the way the platform starts them: the next activity the app was asked to
 * start is built from its intent, and the panel shown 10 ms later is let through.
 */
public final class SdkPanels {

	private SdkPanels() {
	}

	/** Records the login and pay results the SDK hands to the app. */
	public static final class Results implements NdMiscCallbackListener.OnLoginProcessListener,
			NdMiscCallbackListener.OnPayProcessListener {
		public final List<Integer> codes = new ArrayList<Integer>();

		@Override
		public void finishLoginProcess(int code) {
			codes.add(code);
		}

		@Override
		public void finishPayProcess(int code) {
			codes.add(code);
		}
	}

	/** Resets the SDK before and after a test, so no session or panel passes to the next one. */
	public static TestRule cleanState() {
		return new ExternalResource() {
			@Override
			protected void before() {
				reset();
			}

			@Override
			protected void after() {
				reset();
			}
		};
	}

	/** The SDK keeps its state in statics that outlive a test's application. */
	private static void reset() {
		Application app = RuntimeEnvironment.getApplication();
		SessionManager.getInstance().clearSession(app, true);
		AccountCache.reset();
		PanelController.setControlCenter(null);
		NdMiscCallbackListener.setLoginProcessListener(null);
		NdMiscCallbackListener.setPayProcessListener(null);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Builds the activity the app was last asked to start and shows its first panel. */
	public static <T extends Activity> ActivityController<T> startNext(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Logs in through the login panel, as a user does. */
	public static void loginAs(String account, NdMiscCallbackListener.OnLoginProcessListener listener) {
		NdCommplatform.getInstance().ndLogin(RuntimeEnvironment.getApplication(), listener);
		loginOnPanel(account);
	}

	/** Logs in on the login panel the app was last asked to open, and closes it. */
	public static void loginOnPanel(String account) {
		ActivityController<SNSLoginActivity> panel = startNext(SNSLoginActivity.class);
		((EditText) panel.get().findViewById(R.id.nd_account)).setText(account);
		((EditText) panel.get().findViewById(R.id.nd_password)).setText("pw");
		panel.get().findViewById(R.id.nd_login).performClick();
		idle();
		close(panel);
	}

	/** Ends the activity as the system does after finish(), which hands on the pending results. */
	public static void close(ActivityController<? extends Activity> controller) {
		controller.pause().stop().destroy();
		idle();
	}
}
