/*
 * Robolectric tests of the core service as the main window drives it. setUp starts VoipServer and
 * clears SipUtil's static instance, so each test builds its own SIP helper. The push test waits
 * for the service's timed fetch, then checks three results: a dialog, the update link kept on the
 * application, and push_id "2" in app_preferences. The network test sends connectivity broadcasts,
 * which lead to the SDK login panel, to a SIP registration or to a disconnect toast. The last test
 * destroys a bare service and checks that its posted push runnable and its worker looper are both
 * gone.
 */
package com.nd.ktalk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.commplatform.SdkPanels;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.activity.PromotionActivity;
import com.nd.ktalk.activity.TestSupport;
import com.nd.ktalk.activity.UiTests;
import com.nd.ktalk.util.PrefsHelper;
import com.nd.ktalk.util.SipUtil;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.VoipServer;

/**
 * Jobs 20 and 21: the core service's periodic push fetch as the main window shows it, and the
 * main window's answer to network changes (log in, reconnect or disconnect the service).
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	private Happy91CallApplication app;

	@Before
	public void setUp() throws Exception {
		VoipServer.start();
		app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		// Without this, getInstance could return a SipUtil still registered from an earlier test,
		// and the registration checks would pass or fail for the wrong reason.
		TestSupport.clearStatic(SipUtil.class, "instance");
	}

	@Test
	public void pushMessagesShowInTheForegroundAndKeepTheUpdate() throws Exception {
		UiTests.setNetwork(app, -1);
		final MainActivity main = UiTests.startMain(app);
		// The service's task list is made to show MainActivity on top, which is the foreground
		// case the test name describes.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		// the first fetch runs 6 s after the service starts
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		// The fetch answers on another thread, so the dialog may show only after the looper has
		// idled; until polls for it.
		TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("欢迎使用", shadowOf(dialog).getTitle().toString());
		// The same reply that fills the dialog gives the update info, and its download link ends
		// in .apk.
		assertTrue(app.getUpdateInfo().getDownloadLink().endsWith(".apk"));
		assertEquals("2", new PrefsHelper(app, "app_preferences").getString("push_id"));

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click's work is posted, so the looper must idle before the started activity can be
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PromotionActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void networkChangesReconnectOrDisconnect() throws Exception {
		final MainActivity main = UiTests.startMainOffline(app);

		// online while logged out: the SDK login panel opens
		UiTests.setNetwork(app, ConnectivityManager.TYPE_WIFI);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// SdkPanels.idle lets the SDK finish opening its login panel before the started activity
		// is read.
		SdkPanels.idle();
		assertEquals(SNSLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// online while logged in: the service reconnects and registers SIP
		TestSupport.logIn("4242");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Registration finishes off the main thread, so the test polls the same SipUtil singleton
		// that the service uses.
		TestSupport.until(() -> SipUtil.getInstance(app).isRegistered());

		UiTests.setNetwork(app, -1);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The looper idles so that the broadcast's toast and unregistration have run before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("网络已断开"));
		assertFalse(SipUtil.getInstance(app).isRegistered());
	}

	@Test
	public void destroyStopsThePushFetchAndTheWorkerThread() throws Exception {
		ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class).create();
		final CoreService service = controller.get();
		// workerHandler is set only once the worker thread's looper is running, so the test waits
		// for it before destroying the service.
		TestSupport.until(() -> service.workerHandler != null);
		controller.destroy();
		// After destroy, the periodic fetch must no longer be queued on the main handler, or it
		// would run against a dead service.
		assertFalse(service.mainHandler.hasCallbacks(service.periodicPushRunnable));
		Thread worker = service.workerHandler.getLooper().getThread();
		// The join is capped at 5 s; a thread still alive after that means destroy did not quit
		// the worker looper.
		worker.join(5000);
		assertFalse(worker.isAlive());
	}
}
