/*
 * Signs a user in through the SDK test panels and then the app's own getUserInfo against the
 * replacement server, then opens MainActivity's user grid. It checks that an item needing the
 * network only shows a toast while offline and starts its screen once online. It also checks the
 * account panel's name, balance, saving, chart bars and portrait, the set-phone button, and that
 * logout clears both the app's and the SDK's session and brings the login layout back.
 */
package com.nd.ktalk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.SdkPanels;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.activity.PromotionActivity;
import com.nd.ktalk.activity.SetPhoneInfoActivity;
import com.nd.ktalk.activity.TestSupport;
import com.nd.ktalk.activity.UiTests;
import com.nd.ktalk.view.MyChart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

	/**
	 * The rule resets the SDK panels' state around each test.
	 */
	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	private Happy91CallApplication app;

	@Before
	public void setUp() {
		// The replacement server is started before each test, since login and user data are
		// requested from it.
		VoipServer.start();
		app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
	}

	/** Job 13: the grid, the account panel with the user's data and portrait, set phone, logout; offline items say so. */
	@Test
	public void gridOpensAccountPanelThatLogsOut() throws Exception {
		// The network is switched off first so the second grid item can be checked in its offline
		// case.
		UiTests.setNetwork(app, -1);
		// The SDK login gives the uin, and TestSupport.logIn then completes the app-side login
		// with it, before MainActivity starts.
		SdkPanels.loginAs("user-centre", null);
		String uin = NdCommplatform.getInstance().getLoginUin();
		TestSupport.logIn(uin);
		final MainActivity activity = UiTests.startMain(app);
		// startMain alone does not wait, so two seconds of the main looper pass the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.findViewById(R.id.btnPay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final GridView grid = (GridView) activity.findViewById(R.id.gridView);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("我的账户", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
		// The login layout is hidden because the user is already logged in.
		assertEquals(View.GONE, activity.findViewById(R.id.loginLayout).getVisibility());

		// Offline, item 1 shows only a toast and starts nothing.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// setNetwork also drops NetworkUtil's cached manager, so the Wi-Fi state set here is the
		// one read.
		UiTests.setNetwork(app, ConnectivityManager.TYPE_WIFI);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals(PromotionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The account panel is added asynchronously; the test waits until its name view exists.
		TestSupport.until(() -> activity.findViewById(R.id.tv_user_name_value) != null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentContainer).getVisibility());
		assertEquals(uin, UiTests.text(activity, R.id.tv_user_name_value));
		// The balance and saving show zero in the formats "0.0" and "0.00".
		assertEquals("0.0元", UiTests.text(activity, R.id.tv_user_yue_value));
		assertEquals("已为您节省0.00元", UiTests.text(activity, R.id.tvSaved));
		assertEquals(View.GONE, activity.findViewById(R.id.tvNetwork).getVisibility());
		// the chart: a cost of 9 against 10 draws the smaller bar the shorter
		MyChart chart = (MyChart) activity.findViewById(R.id.myChart);
		// The canvas subclass records each rect drawn instead of drawing it. With 9 against 10,
		// the last rect must end left of the one before it.
		chart.setValue(9, 10);
		final List<RectF> bars = new ArrayList<RectF>();
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(RectF rect, Paint paint) {
				bars.add(new RectF(rect));
			}
		});
		assertTrue(bars.get(bars.size() - 1).right < bars.get(bars.size() - 2).right);
		// the portrait comes from the SDK in place of the default head
		final ImageView head = (ImageView) activity.getSupportFragmentManager().findFragmentByTag("UserFragmentOld")
				.getView().findViewById(R.id.imgHead);
		// The portrait arrives asynchronously; the test waits until the image no longer comes from
		// the default head resource.
		TestSupport.until(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ic_default_head);

		activity.findViewById(R.id.btnSetPhone).performClick();
		assertEquals(SetPhoneInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// the panel's refresh of the user detail is done before the user taps logout
		TestSupport.settle();
		Thread.sleep(350);
		activity.findViewById(R.id.btn_user_logout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Logout clears the app's login and the SDK session, hides the panel container as
		// INVISIBLE, shows the login layout again and removes the name view.
		assertFalse(app.isLoggedIn());
		assertNull(NdCommplatform.getInstance().getSessionId());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.fragmentContainer).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
		assertTrue(activity.findViewById(R.id.tv_user_name_value) == null);
	}
}
