/*
 * Drives the SDK's personal centre and login panel under Robolectric, opening each
 * SNSControlCenterActivity or SNSLoginActivity the facade asks for and asserting on its views,
 * dialogs and the next started intent. The sdkState rule resets shared SDK state for each test, so
 * a login made with SdkPanels.loginAs lasts only within one test. The first test's steps depend on
 * their order. A refused open comes before the login, then the chosen items, then the custom item,
 * and switch account runs on the centre left open by the custom-item step.
 */
package com.nd.commplatform.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.SdkPanels;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.NdConfigItemEnum;
import com.nd.ktalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFrameTest {
	/**
	 * Collects each code passed to the switch-account listener, in call order; the test expects
	 * exactly one, -50.
	 */
	private final List<Integer> events = new ArrayList<Integer>();

	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	/**
	 * Only VISIBLE counts as shown, so GONE and INVISIBLE both read as hidden; an id with no view
	 * in the layout makes findViewById return null and this line throw.
	 */
	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Job 26: the centre needs a login; chosen items show, a custom item runs its listener, switch account logs out and asks for a login. */
	@Test
	public void itemsCustomItemAndSwitchAccount() {
		PlatformFacade facade = PlatformFacade.getInstance();
		// -11 is the result expected while nobody is logged in, so this call must come before
		// loginAs.
		assertEquals(-11, facade.openAccountCenter(RuntimeEnvironment.getApplication()));
		SdkPanels.loginAs("erin", null);

		// Only these two items should show; the asserts below check that check-update and
		// recharge-record stay hidden.
		facade.showConfigItems(RuntimeEnvironment.getApplication(),
				Arrays.asList(NdConfigItemEnum.PersionInfo, NdConfigItemEnum.SwitchAccount));
		ActivityController<SNSControlCenterActivity> centre = SdkPanels.startNext(SNSControlCenterActivity.class);
		Activity activity = centre.get();
		assertEquals(activity.getString(R.string.nd_personal_center), ((TextView) activity.findViewById(R.id.nd_title)).getText().toString());
		assertTrue(shown(activity, R.id.nd_person_info));
		assertTrue(shown(activity, R.id.nd_switch_account));
		assertFalse(shown(activity, R.id.nd_check_update));
		assertFalse(shown(activity, R.id.nd_recharge_record));
		// The first centre is closed so the next startNext reads a fresh panel built after the
		// custom item is sent.
		SdkPanels.close(centre);

		final List<Object> clicked = new ArrayList<Object>();
		NdCommplatform.PersonalCenterItem item = new NdCommplatform.PersonalCenterItem();
		item.mTitle = "我的礼包";
		item.mListener = new NdCommplatform.PersonalCenterItem.OnItemClickListener() {
			@Override
			public void onClick(NdCommplatform.PersonalCenterItem which) {
				clicked.add(which);
			}
		};
		// The custom list goes with type 2; with it the recharge-record row's title reads as the
		// consume-record string, as asserted below.
		facade.sendCustomData(RuntimeEnvironment.getApplication(), 2, Arrays.asList(item));
		centre = SdkPanels.startNext(SNSControlCenterActivity.class);
		activity = centre.get();
		assertEquals(activity.getString(R.string.nd_consume_record),
				((TextView) activity.findViewById(R.id.nd_recharge_record_title)).getText().toString());
		View custom = activity.findViewById(R.id.nd_custom_title);
		assertEquals("我的礼包", ((TextView) custom).getText().toString());
		((View) custom.getParent()).performClick();
		// The listener must receive the very item object that was sent, and only once.
		assertEquals(Arrays.asList((Object) item), clicked);

		facade.setSwitchAccountListener(new NdMiscCallbackListener.OnSwitchAccountListener() {
			@Override
			public void onSwitchAccount(int event) {
				events.add(event);
			}
		});
		activity.findViewById(R.id.nd_switch_account).performClick();
		// Confirming the dialog logs out; idle lets posted work run before the events, login state
		// and started intent are read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkPanels.idle();
		assertEquals("[-50]", events.toString());
		assertFalse(facade.isLoggedIn());
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SNSLoginActivity.class.getName(), next.getComponent().getClassName());
		// The login panel must be opened with intent_view 1004 after a switch of account.
		assertEquals(1004, next.getIntExtra("intent_view", -1));
		SdkPanels.close(centre);
	}

	/** Job 26: after a switch of account started from the login panel's 账号管理, Back on that panel closes it. */
	@Test
	public void backOnTheLoginPanelAfterASwitchOfAccount() {
		// ndLogin with a null listener opens the login panel; its account-centre button leads to a
		// switch-account button found on the same activity.
		NdCommplatform.getInstance().ndLogin(RuntimeEnvironment.getApplication(), null);
		ActivityController<SNSLoginActivity> first = SdkPanels.startNext(SNSLoginActivity.class);
		first.get().findViewById(R.id.nd_account_center).performClick();
		SdkPanels.idle();
		first.get().findViewById(R.id.nd_switch_account).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkPanels.idle();
		// Pausing and resuming around loginOnPanel takes the panel out of the foreground while the
		// new account logs in; Back is sent only after it resumes.
		first.pause();
		SdkPanels.loginOnPanel("frank");
		first.resume();

		first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// isFinishing shows Back closed the panel rather than being ignored.
		assertTrue(first.get().isFinishing());
		SdkPanels.close(first);
	}
}
