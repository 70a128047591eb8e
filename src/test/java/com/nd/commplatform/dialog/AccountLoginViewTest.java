/*
 * Drives the SDK login panel under Robolectric. openPanel calls ndLogin and builds the started
 * SNSLoginActivity; login fills both fields, clicks login and runs the looper. The cleanState rule
 * resets SDK statics before and after each test, so saved accounts do not carry over. The listener
 * records result codes in order, and checks compare the list as text, so the length of "[0, 0, 0]"
 * counts calls.
 */
package com.nd.commplatform.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.SdkPanels;
import com.nd.commplatform.activity.SNSLoginActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginViewTest {
	/**
	 * The same listener is passed to every ndLogin in a test, so its list collects all their
	 * results.
	 */
	private final SdkPanels.Results listener = new SdkPanels.Results();
	private final List<Integer> results = listener.codes;

	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	/**
	 * ndLogin must come first: startNext reads the next started intent and fails when there is
	 * none.
	 */
	private ActivityController<SNSLoginActivity> openPanel() {
		NdCommplatform.getInstance().ndLogin(RuntimeEnvironment.getApplication(), listener);
		return SdkPanels.startNext(SNSLoginActivity.class);
	}

	/**
	 * The idle after the click lets posted work run before the caller asserts.
	 */
	private static void login(Activity activity, String account, String password) {
		((EditText) activity.findViewById(R.id.nd_account)).setText(account);
		((EditText) activity.findViewById(R.id.nd_password)).setText(password);
		activity.findViewById(R.id.nd_login).performClick();
		SdkPanels.idle();
	}

	/** Job 24: empty fields are refused; a login reaches the app's listener with a session. */
	@Test
	public void refusesEmptyFieldsThenLogsIn() {
		ActivityController<SNSLoginActivity> panel = openPanel();
		Activity activity = panel.get();

		// Empty account, then empty password: each is refused with its toast, the panel stays open
		// and no session exists.
		login(activity, "", "secret");
		assertEquals(activity.getString(R.string.nd_account_empty), ShadowToast.getTextOfLatestToast());
		login(activity, "alice", "");
		assertEquals(activity.getString(R.string.nd_password_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(NdCommplatform.getInstance().getSessionId());

		login(activity, "alice", "secret");
		// The panel finishes at once, but the 0 result arrives only after close, which is why
		// results are checked after it.
		assertTrue(activity.isFinishing());
		SdkPanels.close(panel);
		assertEquals("[0]", results.toString());
		// The login uin is expected to be all digits.
		assertTrue(NdCommplatform.getInstance().getLoginUin().matches("\\d+"));
	}

	/** Job 24: with 记住密码 unticked no password is kept; a turned screen rebuilds the form without its optional panel. */
	@Test
	public void untickedSaveKeepsNoPasswordAndRotationRebuilds() {
		ActivityController<SNSLoginActivity> panel = openPanel();
		((CheckBox) panel.get().findViewById(R.id.nd_save_password)).setChecked(false);
		// With save password unticked before this login, only the account should be remembered.
		login(panel.get(), "alice", "secret");
		SdkPanels.close(panel);
		// Logging out lets the next openPanel show the panel again.
		NdCommplatform.getInstance().ndLogout(0, RuntimeEnvironment.getApplication());

		panel = openPanel();
		Activity activity = panel.get();
		assertEquals("alice", ((EditText) activity.findViewById(R.id.nd_account)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.nd_password)).getText().toString());

		// Switching to landscape and calling onConfigurationChanged directly rebuilds the form;
		// the account text must survive and the optional panel must be hidden.
		RuntimeEnvironment.setQualifiers("+land");
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		SdkPanels.idle();
		assertEquals("alice", ((EditText) activity.findViewById(R.id.nd_account)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.nd_optional_panel).getVisibility());
	}

	/** Job 24: asked for while no SDK screen is open, the login panel still opens. */
	@Test
	public void loginAndShowWithoutOpenScreen() {
		// No SDK activity is open here, yet the login panel is expected to start.
		PanelController.loginAndShow(false);
		ActivityController<SNSLoginActivity> panel = SdkPanels.startNext(SNSLoginActivity.class);
		assertTrue(panel.get().findViewById(R.id.nd_login).isShown());
		SdkPanels.close(panel);
	}

	/** Job 24: closing the panel without logging in reports a cancel (-12). */
	@Test
	public void backReportsCancel() {
		ActivityController<SNSLoginActivity> panel = openPanel();
		// Back without logging in finishes the panel; -12 arrives after close.
		panel.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(panel.get().isFinishing());
		SdkPanels.close(panel);
		assertEquals("[-12]", results.toString());
	}

	/** Job 24: the saved account comes back, a chosen history entry logs in with its stored password, then auto-login needs no panel; deleting empties the fields. */
	@Test
	public void historyChooseAutoLoginAndDelete() {
		ActivityController<SNSLoginActivity> panel = openPanel();
		// Save password is left at its default, so both account and password are stored.
		login(panel.get(), "alice", "secret");
		SdkPanels.close(panel);
		NdCommplatform.getInstance().ndLogout(0, RuntimeEnvironment.getApplication());

		panel = openPanel();
		Activity activity = panel.get();
		EditText account = (EditText) activity.findViewById(R.id.nd_account);
		EditText password = (EditText) activity.findViewById(R.id.nd_password);
		assertEquals("alice", account.getText().toString());
		// The stored password is filled in along with the account.
		assertEquals("secret", password.getText().toString());

		account.setText("bob");
		// Editing the account clears the password, so one account's password is never shown for
		// another.
		assertEquals("", password.getText().toString());
		activity.findViewById(R.id.nd_account_dropdown).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = dialog.getListView();
		// The history dialog lists exactly the one saved account.
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals("alice", account.getText().toString());
		// Choosing the entry fills the account and shows eight asterisks instead of the password;
		// logging in then uses the stored one.
		assertEquals("********", password.getText().toString());
		activity.findViewById(R.id.nd_login).performClick();
		SdkPanels.idle();
		SdkPanels.close(panel);
		// One result from each login so far.
		assertEquals("[0, 0]", results.toString());

		NdCommplatform.getInstance().ndLogout(0, RuntimeEnvironment.getApplication());
		NdCommplatform.getInstance().ndLogin(RuntimeEnvironment.getApplication(), listener);
		SdkPanels.idle();
		// After logout(0), ndLogin succeeds from the saved account without any panel, as the null
		// next activity confirms.
		assertEquals("[0, 0, 0]", results.toString());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// After a logout with argument 1, ndLogin is expected to open the panel again.
		NdCommplatform.getInstance().ndLogout(1, RuntimeEnvironment.getApplication());
		panel = openPanel();
		activity = panel.get();
		activity.findViewById(R.id.nd_account_dropdown).performClick();
		rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The delete button in the history row removes the entry: the list empties and the account
		// field is cleared.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.nd_account_delete).performClick();
		SdkPanels.idle();
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals("", ((EditText) activity.findViewById(R.id.nd_account)).getText().toString());
	}
}
