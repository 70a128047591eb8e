/*
 * Checks payment through the SDK under Robolectric, using SdkPanels to reset SDK statics, run the
 * main looper, log in on the login panel and build the next started activity. Pay results reach a
 * Results listener in order, and the test compares its list as text.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NdCommplatformTest {
	/**
	 * The SDK singleton keeps state between tests; the cleanState rule resets it before and after
	 * each one.
	 */
	private final NdCommplatform sdk = NdCommplatform.getInstance();
	private Application app;
	private final SdkPanels.Results payListener = new SdkPanels.Results();
	private final List<Integer> payResults = payListener.codes;

	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Every purchase uses serial "s1" and one unit; only the price varies.
	 */
	private static NdBuyInfo buy(double price) {
		NdBuyInfo buy = new NdBuyInfo();
		buy.setSerial("s1");
		buy.setProductId("p10");
		buy.setProductName("10元套餐");
		buy.setProductPrice(price);
		buy.setCount(1);
		return buy;
	}

	/** Job 27: bad input is refused at once, a logged-out pay fails, and a logged-in pay opens the pay panel and fails as unpaid when it closes. */
	@Test
	public void payFailsAsUnpaid() {
		// A zero price is refused synchronously with -5 and no listener call.
		assertEquals(-5, sdk.ndUniPayAsyn(buy(0), app, payListener));
		// While logged out the call is accepted with 0, and the failure -18003 reaches the
		// listener only after the looper runs.
		assertEquals(0, sdk.ndUniPayAsyn(buy(10), app, payListener));
		SdkPanels.idle();
		assertEquals("[-18003]", payResults.toString());

		SdkPanels.loginAs("frank", null);
		assertEquals(0, sdk.ndUniPayAsyn(buy(10), app, payListener));
		SdkPanels.idle();
		// The pay panel is expected as a started activity with view code 1114 and the purchase as
		// its productInfo parcel.
		Intent panel = Shadows.shadowOf(app).peekNextStartedActivity();
		assertEquals(1114, panel.getIntExtra("intent_view", -1));
		assertEquals("s1", ((NdBuyInfo) panel.getParcelableExtra("productInfo")).getSerial());
		ActivityController<SNSControlCenterActivity> centre = SdkPanels.startNext(SNSControlCenterActivity.class);
		// Back finishes the panel; its result is delivered only once close destroys it.
		centre.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(centre.get().isFinishing());
		SdkPanels.close(centre);
		// Two failures: one logged out and one from the closed panel.
		assertEquals("[-18003, -18003]", payResults.toString());
	}
}
