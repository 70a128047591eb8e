/*
 * Tests the third-party account screens: logging in through a platform icon on the login panel,
 * and the entry and bind screens inside SNSControlCenterActivity. The fill helper types an account
 * and password, taps the shared nd_action button and idles, so toasts, dialogs and finishing have
 * settled before assertions read them. Login results reach a SdkPanels.Results listener whose code
 * list is read as results. The bind test runs twice on one binded list.
 */
package com.nd.commplatform.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.SdkPanels;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.ktalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdAccountContentTest {
	/**
	 * codes is the listener's own list, so results sees every code it records.
	 */
	private final SdkPanels.Results listener = new SdkPanels.Results();
	private final List<Integer> results = listener.codes;

	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	/**
	 * Both field ids are passed because the login and bind screens use different ones; nd_action
	 * submits on both.
	 */
	private static void fill(Activity activity, int accountId, int passwordId, String account, String password) {
		((EditText) activity.findViewById(accountId)).setText(account);
		((EditText) activity.findViewById(passwordId)).setText(password);
		activity.findViewById(R.id.nd_action).performClick();
		SdkPanels.idle();
	}

	/** Job 25: a platform icon on the login panel opens its account screen; an empty account is refused, a filled one logs in. */
	@Test
	public void logsInWithPlatformAccount() {
		// ndLogin with this listener opens the login panel; the platform area must be visible for
		// its first icon to be tapped.
		NdCommplatform.getInstance().ndLogin(RuntimeEnvironment.getApplication(), listener);
		ActivityController<SNSLoginActivity> panel = SdkPanels.startNext(SNSLoginActivity.class);
		Activity activity = panel.get();
		ViewGroup icons = (ViewGroup) activity.findViewById(R.id.nd_platform_container);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nd_platform_area).getVisibility());
		// Only the first icon is used; its platform name appears in the hint and toast asserted
		// below.
		icons.getChildAt(0).performClick();
		SdkPanels.idle();

		TextView hint = (TextView) activity.findViewById(R.id.nd_platform);
		assertEquals(activity.getString(R.string.nd_platform_account_hint, "开放平台"), hint.getText().toString());
		assertEquals(activity.getString(R.string.nd_third_account_input), ((TextView) activity.findViewById(R.id.nd_title)).getText().toString());

		// An empty account with a password is refused with a toast naming the empty account and
		// the platform, and the panel stays open.
		fill(activity, R.id.nd_account, R.id.nd_password, "", "pw");
		assertEquals(activity.getString(R.string.nd_third_account_login_failed, "", "开放平台"), ShadowToast.getTextOfLatestToast());

		// A filled account logs in and finishes the panel; the single code 0 is checked after the
		// panel is closed.
		fill(activity, R.id.nd_account, R.id.nd_password, "carol", "pw");
		assertTrue(activity.isFinishing());
		SdkPanels.close(panel);
		assertEquals("[0]", results.toString());
		assertEquals("carol", PlatformFacade.getInstance().getUserName());
	}

	/** Job 25: the entry screen offers register and login; binding a platform account, then verifying the bound one. */
	@Test
	public void entryBindAndVerify() {
		SdkPanels.loginAs("dave", listener);

		// The entry screen is opened directly and must show both the register and login buttons.
		ThirdAccountEntryContent.openThirdAccountEntry(RuntimeEnvironment.getApplication());
		ActivityController<SNSControlCenterActivity> entry = SdkPanels.startNext(SNSControlCenterActivity.class);
		assertEquals(entry.get().getString(R.string.nd_third_account_entry),
				((TextView) entry.get().findViewById(R.id.nd_title)).getText().toString());
		assertTrue(entry.get().findViewById(R.id.nd_entry_register).isShown());
		assertTrue(entry.get().findViewById(R.id.nd_entry_login).isShown());
		SdkPanels.close(entry);

		NdThirdPartyPlatform platform = new NdThirdPartyPlatform("1", "开放平台", null);
		ArrayList<NdThirdAccountTypeInfo> binded = new ArrayList<NdThirdAccountTypeInfo>();
		// Round 0 also checks the empty-password toast; both rounds expect binded to hold one
		// entry, so binding the same account again does not add a second.
		for (int round = 0; round < 2; round++) {
			// Here BackKeyHandler serves as the argument map carrying the platform and the binded
			// list to the bind screen; 4004 and the 4 below are passed as given.
			BackKeyHandler args = new BackKeyHandler(4004);
			args.put("platform", platform);
			args.put("binded", binded);
			PanelController.startPanelActivity(RuntimeEnvironment.getApplication(), 4,
					PanelContentFactory.THIRD_ACCOUNT_BIND, args);
			ActivityController<SNSControlCenterActivity> bind = SdkPanels.startNext(SNSControlCenterActivity.class);
			Activity activity = bind.get();
			assertEquals(activity.getString(R.string.nd_bind_platform_title, "开放平台"),
					((TextView) activity.findViewById(R.id.nd_title)).getText().toString());
			if (round == 0) {
				fill(activity, R.id.nd_bind_account, R.id.nd_bind_password, "dave_open", "");
				assertEquals(activity.getString(R.string.nd_password_empty), ShadowToast.getTextOfLatestToast());
			}
			fill(activity, R.id.nd_bind_account, R.id.nd_bind_password, "dave_open", "pw");
			// The success dialog names the platform, the bound account and the logged-in user, and
			// binded already holds its entry before the dialog is confirmed.
			AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.nd_bind_success, "开放平台", "dave_open", "dave"),
					org.robolectric.Shadows.shadowOf(done).getMessage().toString());
			assertEquals(1, binded.size());
			// Confirming the dialog closes the bind screen.
			done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			SdkPanels.idle();
			assertTrue(activity.isFinishing());
			SdkPanels.close(bind);
		}
	}
}
