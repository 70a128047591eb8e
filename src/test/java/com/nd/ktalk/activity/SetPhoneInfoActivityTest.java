/*
 * Checks SetPhoneInfoActivity, which sends a phone number and area code to the local server. A
 * good pair is stored and shows again on the next visit. A logged-out user, an empty or emergency
 * number, and a number the server refuses each produce their own toast. The submit helper builds a
 * fresh activity, fills both fields and presses commit, so every call is a new screen.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.nd.ktalk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class SetPhoneInfoActivityTest {

	@Before
	public void startServer() {
		VoipServer.start();
	}

	/**
	 * Returns right after the click; server replies come later, so callers wait with
	 * TestSupport.until where they need them.
	 */
	private static SetPhoneInfoActivity submit(String phone, String areaCode) {
		SetPhoneInfoActivity activity = Robolectric.buildActivity(SetPhoneInfoActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.etPhoneNum)).setText(phone);
		((EditText) activity.findViewById(R.id.etLocalCode)).setText(areaCode);
		activity.findViewById(R.id.btnCommit).performClick();
		return activity;
	}

	/** Job 14: number and area code go to the server (actPhone), which keeps them; the screen closes. */
	@Test
	public void bindsNumberAndAreaCode() throws Exception {
		TestSupport.logIn("bind-1");
		final SetPhoneInfoActivity activity = submit("13800138000", "0591");
		TestSupport.until(() -> activity.isFinishing());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		// Logging in again reloads the profile from the server, so the phone read back comes from
		// what the server kept; the reopened screen then shows both fields.
		BaseActivity again = TestSupport.logIn("bind-1");
		assertEquals("13800138000", again.app.getUserInfo().getPhone());
		SetPhoneInfoActivity reopened = Robolectric.buildActivity(SetPhoneInfoActivity.class).setup().get();
		assertEquals("13800138000", ((EditText) reopened.findViewById(R.id.etPhoneNum)).getText().toString());
		assertEquals("0591", ((EditText) reopened.findViewById(R.id.etLocalCode)).getText().toString());
	}

	/** Logged out the screen closes; empty and emergency numbers stay here; a server refusal shows once. */
	@Test
	public void refusesWhatCannotBeBound() throws Exception {
		// Clearing the user info after login makes the screen treat the user as logged out: it
		// finishes at once with a toast.
		TestSupport.logIn("bind-2").app.setUserInfo(null);
		SetPhoneInfoActivity loggedOut = Robolectric.buildActivity(SetPhoneInfoActivity.class).setup().get();
		assertTrue(loggedOut.isFinishing());
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());

		TestSupport.logIn("bind-2");
		SetPhoneInfoActivity empty = submit("", "");
		assertEquals("不能设置为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		// Emergency numbers such as 110 are caught before any request is sent, so the button stays
		// enabled.
		SetPhoneInfoActivity emergency = submit("110", "");
		assertEquals("不能设置为紧急特服号码!", ShadowToast.getTextOfLatestToast());
		assertTrue(emergency.findViewById(R.id.btnCommit).isEnabled());

		// Toasts are cleared so that the count below covers only the refused submission.
		ShadowToast.reset();
		final SetPhoneInfoActivity refused = submit("12345", "0591");
		// The button is disabled while the request is out and enabled again once the refusal
		// arrives; a single toast proves the error is not shown twice.
		assertFalse(refused.findViewById(R.id.btnCommit).isEnabled());
		TestSupport.until(() -> refused.findViewById(R.id.btnCommit).isEnabled());
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(refused.isFinishing());
	}
}
