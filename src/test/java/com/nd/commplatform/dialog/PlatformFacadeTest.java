/*
 * Exercises PlatformFacade's public calls, recording every callback as a code followed by its data
 * in one shared results list, so assertions read those pairs in order. setUp clears the stored new
 * version and reports external storage as mounted before each test. The checkUpdate helper plants
 * a version of a given type, runs the check and returns the dialog it produced. One test walks the
 * update dialogs; the other covers login checks, the settings panel, the default portrait, friends
 * and setEnvironment.
 */
package com.nd.commplatform.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.SdkPanels;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.ktalk.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformFacadeTest {
	private final PlatformFacade facade = PlatformFacade.getInstance();
	/**
	 * Flattened pairs: a code at each even index, its data right after; cleared before any call
	 * whose whole result is compared as a string.
	 */
	private final List<Object> results = new ArrayList<Object>();
	private final NdCallbackListener listener = new NdCallbackListener() {
		@Override
		public void callback(int code, Object data) {
			results.add(code);
			results.add(data);
		}
	};
	private Application app;

	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	@Before
	public void setUp() {
		// A version left by an earlier test would make the first checkUpdate show a dialog instead
		// of calling back at once with 0 and null.
		SessionManager.getInstance().setNewVersion(null);
		// Storage must read as mounted for the update dialogs to appear; the last step of
		// updateDialogResults sets it to removed to reach the other path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
	}

	private AlertDialog checkUpdate(Activity activity, int type) {
		// The size is 3 * 1024 * 1024 bytes, which the message shows as 3MB beside version 2.0;
		// the tests pass type 1 for the forced dialog and 2 for the optional one.
		NdNewAppVersionInfo info = new NdNewAppVersionInfo("2.0", 3 * 1024 * 1024, type, null, "http://example/k.apk", "KTalk");
		SessionManager.getInstance().setNewVersion(info);
		results.clear();
		facade.checkUpdate(activity, listener);
		SdkPanels.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Job 28: "check update" in the personal centre shows the forced dialog; its update, Back and the optional dialog's cancel give their result codes. */
	@Test
	public void updateDialogResults() {
		// With no version stored, the call answers with code 0 and null data.
		facade.checkUpdate(app, listener);
		SdkPanels.idle();
		assertEquals("[0, null]", results.toString());

		SdkPanels.loginAs("ivan", null);
		facade.openAccountCenter(app);
		ActivityController<SNSControlCenterActivity> centre = SdkPanels.startNext(SNSControlCenterActivity.class);
		Activity activity = centre.get();
		AlertDialog forced = checkUpdate(activity, 1);
		// reset drops the helper's dialog from the shadow's record, so getLatestAlertDialog below
		// returns only the one the check-update row opens.
		ShadowAlertDialog.reset();
		activity.findViewById(R.id.nd_check_update).performClick();
		SdkPanels.idle();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.nd_update_title), Shadows.shadowOf(shown).getTitle().toString());
		assertTrue(Shadows.shadowOf(shown).getMessage().toString().contains("2.0（3MB）"));

		// The forced dialog's update button gives code 0 with the version info as data.
		forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkPanels.idle();
		assertEquals(0, results.get(0));
		assertTrue(results.get(1) instanceof NdNewAppVersionInfo);

		forced = checkUpdate(activity, 1);
		// Back on the forced dialog gives -1 then 0, with no idle needed.
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("[-1, 0]", results.toString());

		// Cancel on the optional, type 2 dialog gives 0 and 0.
		checkUpdate(activity, 2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		SdkPanels.idle();
		assertEquals("[0, 0]", results.toString());

		// With storage removed the call answers at once with 0 and 1; the version the helper
		// stored last is still set.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		results.clear();
		facade.checkUpdate(activity, listener);
		assertEquals("[0, 1]", results.toString());
		SdkPanels.close(centre);
	}

	/** Job 31: the other public calls: login checks, panels without screens, the default portrait, friends, the environment. */
	@Test
	public void otherPublicCalls() {
		// Like openAccountCenter, openSetting gives -11 before any login.
		assertEquals(-11, facade.openSetting(NdSetEnum.RECHARGE, app));
		// An empty name gives -5 and guestLogin gives -1 here; a named login returns 0 and starts
		// the login activity, checked after idle.
		assertEquals(-5, facade.login("", app, null));
		assertEquals(-1, facade.guestLogin(app, "guest", null));
		assertEquals(0, facade.login("judy", app, null));
		SdkPanels.idle();
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(SNSLoginActivity.class.getName(), next.getComponent().getClassName());

		SdkPanels.loginAs("judy", null);
		// An empty page id still gives -5 after login.
		assertEquals(-5, facade.openPage("", 0, "p", app));
		assertEquals(0, facade.openSetting(NdSetEnum.RECHARGE, app));
		ActivityController<SNSControlCenterActivity> recharge = SdkPanels.startNext(SNSControlCenterActivity.class);
		// The recharge setting opens the centre with intent_view 1114 and no current content.
		assertEquals(1114, recharge.getIntent().getIntExtra("intent_view", -1));
		assertNull(PanelController.controlCenter.getCurrentContent());
		SdkPanels.close(recharge);

		// a user without a portrait gets the default one, written to storage on first use
		facade.loadIcon(null, 1, null, app, listener);
		// loadIcon answers without idle; its data is a path, and the file there must not be empty.
		assertEquals(0, results.get(0));
		assertTrue(new File((String) results.get(1)).length() > 0);

		// the friends query is one the stand-in can't answer; the environment leaves the app id
		results.clear();
		facade.openFriends(app, listener);
		SdkPanels.idle();
		assertEquals("[-1, null]", results.toString());
		// Calling setEnvironment with a different id leaves getAppId unchanged.
		int appId = SessionManager.getInstance().getAppId();
		facade.setEnvironment(appId + 1);
		assertEquals(appId, SessionManager.getInstance().getAppId());
	}
}
