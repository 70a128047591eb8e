/*
 * Drives MainActivity under Robolectric against the local VoIP server. The tests cover the guide
 * and its bind-phone field, the splash and service start when offline, and tab and page switching.
 * They also cover push broadcasts turned into notifications and the crash-report dialog. Each test
 * takes the application from RuntimeEnvironment and starts the server first, and the SdkPanels
 * cleanState rule wraps every test. Timed steps are released by idling the main looper, and work
 * on other threads is awaited with TestSupport.until.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.SdkPanels;
import com.nd.ktalk.AppConfig;
import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.EnvironmentInfo;
import com.nd.ktalk.pojo.PushInfo;
import com.nd.ktalk.service.CoreService;
import com.nd.ktalk.util.TestContactsProvider;
import com.nd.ktalk.view.MyViewPager;

import java.time.Duration;

import server.VoipServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 to 3: the start, the guide with the bind-phone field, and the main tabs; the push
 * messages of job 20 and the crash feedback dialog of job 22 as the main window shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Robolectric's application cast to the app class, so the tests can read its login, version
	 * and service state directly.
	 */
	private Happy91CallApplication app;

	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	@Before
	public void setUp() {
		app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		VoipServer.start();
	}

	@Test
	public void guideTakesDigitsOnlyAndBindLeadsToTheMainTabs() throws Exception {
		UiTests.setNetwork(app, ConnectivityManager.TYPE_WIFI);
		// The SIM number carries a country prefix, spaces and hyphens; the field below is expected
		// to hold only its digits, 8613800138000, and that number already enables bind.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+86 138-0013-8000");
		MainActivity activity = UiTests.startMain(app);
		// Two seconds of main-looper time pass before the guide is checked, letting the start
		// sequence reach the guide screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		EditText phone = (EditText) activity.findViewById(R.id.etPhoneNum);
		View bind = activity.findViewById(R.id.btnBind);
		assertEquals("8613800138000", phone.getText().toString());
		assertTrue(bind.isEnabled());
		assertTrue(activity.findViewById(R.id.point1).isSelected());
		// a slow drag past half the page's width turns to the next page
		View guide = activity.findViewById(R.id.guideView);
		// All four events share one down time; the moves come one and two seconds later at 100
		// pixels each, so the drag covers 200 pixels in two seconds.
		long now = SystemClock.uptimeMillis();
		guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 150, 100, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_MOVE, 50, 100, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 50, 100, 0));
		assertTrue(activity.findViewById(R.id.point2).isSelected());
		// Eight digits with a hyphen disable bind, and Done on the keyboard then does nothing,
		// since no main pager appears.
		phone.setText("138-0013");
		assertFalse(bind.isEnabled());
		phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertNull(activity.findViewById(R.id.mainViewPager));
		phone.setText("13800138000");
		assertTrue(bind.isEnabled());
		// Before a successful bind the app still reports a changed version; the bind below is
		// expected to clear it.
		assertTrue(app.isVersionChanged());

		// Done on the keyboard presses bind: the main tabs show and the version is kept
		phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Idling runs the posted work that swaps the guide for the main layout.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.mainViewPager) instanceof MyViewPager);
		assertFalse(app.isVersionChanged());

		// logged out, the main tabs open the login; after it the number is bound to the account
		SdkPanels.loginOnPanel("guide-1");
		// The main tabs opened the SDK login panel; completing it as guide-1 and waiting for the
		// app's flag lets the bind be sent for that account.
		TestSupport.until(() -> app.isLoggedIn());
		TestSupport.settle();
		// the user centre hears of the user twice: after the login and after the bind
		assertEquals(2, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.nd.ktalk.UserDetialInfo".equals(i.getAction())).count());
		String uin = NdCommplatform.getInstance().getLoginUin();
		// Logging in again as the same uin reads the profile back from the server, showing that
		// the number was stored there.
		assertEquals("13800138000", TestSupport.logIn(uin).app.getUserInfo().getPhone());
	}

	@Test
	public void startShowsTheSplashStartsTheServiceThenTheMainTabsWhenOffline() throws Exception {
		// A type of -1 is passed for the offline case; the test expects the main tabs to appear
		// without a network.
		UiTests.setNetwork(app, -1);
		// Contacts are flagged as changed and one contact is added to the test provider before
		// start, so the test can wait for CoreService's list to hold that contact.
		AppConfig.contactsChanged = true;
		TestContactsProvider.install().addContact("张三", "13800138000");
		MainActivity activity = UiTests.startMain(app);

		// The splash is the first child of the content view, identified by the drawable resource
		// it was created from.
		ImageView splash = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
		// The first service the app started is CoreService, and the app holds a reference to it
		// right away.
		assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNotNull(app.getCoreService());
		TestSupport.until(() -> app.getCoreService().getContactList() != null && !app.getCoreService().getContactList().isEmpty());
		assertEquals("张三", ((ContactItem) app.getCoreService().getContactList().get(0)).getContactName());

		// Two seconds of looper time pass the splash; offline, the pager opens on item 2, the
		// dialer tab.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MyViewPager pager = (MyViewPager) activity.findViewById(R.id.mainViewPager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(activity.findViewById(R.id.btnDialer).isSelected());
	}

	@Test
	public void tabsAndSwipesSwitchPages() throws Exception {
		MainActivity activity = UiTests.startMainOffline(app);
		MyViewPager pager = (MyViewPager) activity.findViewById(R.id.mainViewPager);

		// Tab clicks move the pager; tab 0 is call history, and only the selected tab shows its
		// indicator.
		activity.findViewById(R.id.btnCallHistory).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(activity.findViewById(R.id.btnCallHistory).isSelected());
		assertFalse(activity.findViewById(R.id.btnDialer).isSelected());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.indicatorCallHistory).getVisibility());

		// a swipe selects the page, and the page selects its tab
		pager.setCurrentItem(3);
		// Item 3 is the pay page: its tab becomes selected, the call-history indicator hides, and
		// the page's grid shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.btnPay).isSelected());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.indicatorCallHistory).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView).getVisibility());
	}

	@Test
	public void pushesBecomeNotificationsWhoseTapShowsTheMessage() throws Exception {
		MainActivity activity = UiTests.startMainOffline(app);
		// One push carries two messages, and each should become its own notification.
		PushInfo push = new PushInfo("{'status':0,'message':[{'id':1,'title':'t1','body':'b1'},{'id':2,'title':'t2','body':'b2'}]}");
		app.sendBroadcast(new Intent("com.nd.ktalk.ACTION_PUSH_RECEIVER").putExtra("pushInfo", push));
		// Idling the main looper delivers the broadcast to the activity's receiver.
		shadowOf(Looper.getMainLooper()).idle();

		// not in the foreground: one notification a message
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(nm).size());
		// The test looks up the second message at id app_name + 1, so the ids count up from that
		// string id by message position.
		Notification second = shadowOf(nm).getNotification(R.string.app_name + 1);
		assertEquals("b2", shadowOf(second).getContentText());

		// its tap: the notification goes, the message shows; 更多 opens the promotion page
		Intent tap = shadowOf(second.contentIntent).getSavedIntent();
		// The tap's saved intent goes straight to onNewIntent, which cancels that one notification
		// and shows its message in a dialog.
		activity.onNewIntent(tap);
		assertEquals(1, shadowOf(nm).size());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("b2", shadowOf(dialog).getMessage());
		// The negative button is the one that opens PromotionActivity, checked through the next
		// started activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PromotionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void crashReportAsksForARemark() throws Exception {
		MainActivity activity = UiTests.startMainOffline(app);
		EnvironmentInfo info = new EnvironmentInfo();
		// An empty EnvironmentInfo is enough for the crash broadcast to open the feedback dialog.
		app.sendBroadcast(new Intent("com.nd.ktalk.ACTION_APP_CRASH").putExtra("AppCrashInfo", info));
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.input)).setText("拨号时退出");
		// Committing with a remark closes the dialog and shows the thank-you toast.
		dialog.findViewById(R.id.commit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("谢谢你的反馈", ShadowToast.getTextOfLatestToast());
	}
}
