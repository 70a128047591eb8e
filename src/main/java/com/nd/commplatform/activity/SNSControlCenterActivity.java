/*
 * Hosts the platform's panel stack in one activity: onCreate builds a panel helper and a
 * PanelStackManager, registers that manager through the static PanelController.setControlCenter,
 * and opens the category and view named by the launching intent. Keys, activity results and
 * configuration changes go to the manager or its current content, and those handlers first check
 * for a null manager, because onCreate leaves it unset when the app id is not positive. Session
 * state is written to and read back from the instance Bundle through SessionManager. On destroy
 * the registration is cleared, pending login and pay results are delivered, and an optional
 * background listener is told.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.dialog.PanelController;
import com.nd.commplatform.dialog.PanelStackManager;
import com.nd.commplatform.dialog.SessionManager;
import com.nd.commplatform.dialog.PlatformConfig;
import com.nd.commplatform.dialog.AccountCache;
import com.nd.commplatform.dialog.StringResources;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

public class SNSControlCenterActivity extends Activity {

	/**
	 * Both fields stay null when onCreate takes the invalid-app-id branch; onDestroy releases the
	 * helper and drops the manager.
	 */
	protected NdPlatformPanelHelper panelHelper;
	protected PanelStackManager panelController;

	// Hands results still pending in the account cache to the misc callback listener.
	private static void dispatchPendingCallbacks() {
		// prepare runs before any slot is read, and each slot is cleared before its listener call,
		// so the listener runs once the cache has already given up that result.
		AccountCache.prepare();
		int result;
		if (AccountCache.hasPendingResult(1)) {

			result = AccountCache.getPendingResult(1);
			AccountCache.clearPendingResult(1);

			// Slot 3 is cleared together with slot 1 but its value is never passed on; when slot 1
			// is empty, slot 3 is left as it is.
			AccountCache.clearPendingResult(3);

			NdMiscCallbackListener.notifyLoginResult(result);
		}

		// Checked independently of slot 1, so when a login and a pay result are both pending, both
		// are delivered, login first.
		if (AccountCache.hasPendingResult(2)) {
			result = AccountCache.getPendingResult(2);
			AccountCache.clearPendingResult(2);

			NdMiscCallbackListener.notifyPayResult(result);
		}
	}

	/**
	 * savedInstanceState is not read; the call only repeats the platform initial with this
	 * activity as context, as onCreate does for an invalid app id.
	 */
	private void initPlatform(Bundle savedInstanceState) {
		NdAppInfo pDefaultAppInfo = new NdAppInfo();
		pDefaultAppInfo.setCtx(this);
		NdCommplatform.getInstance().initial(0, pDefaultAppInfo);
	}

	/**
	 * Called from onCreate before super.onCreate, so the orientation is requested first; 0 gives
	 * portrait, 1 landscape, and any other value, such as 2 or -1, lets the sensor decide.
	 */
	private void applyOrientation() {
		switch (PlatformConfig.orientation) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}
	}
	
	/**
	 * Results reach only the content on top of the panel stack; with no manager (invalid app id)
	 * or no current content they are dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.panelController != null) {
			NdFrameInnerContent child = this.panelController
					.getCurrentContent();
			if (child != null) {
				child.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * The base class handles the change first; the manager is told only when it exists.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.panelController != null)
			this.panelController.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyOrientation();
		super.onCreate(savedInstanceState);

		// An app id of 0 or below sends onCreate down this branch: the platform is initialised
		// with this activity as context and a toast is shown, but no content view is set and both
		// fields stay null.
		if (NdCommplatform.getInstance().getAppId() <= 0) {
			NdAppInfo pDefaultAppInfo = new NdAppInfo();
			pDefaultAppInfo.setCtx(this);
			NdCommplatform.getInstance().initial(0, pDefaultAppInfo);
			Toast.makeText(this, StringResources.invalidAppIdTip, Toast.LENGTH_LONG)
					.show();
		} else {
			this.panelHelper = new NdPlatformPanelHelper();
			this.panelHelper.attach(this);

			View rootView = this.panelHelper.getContentView();
			setContentView(rootView);
			this.panelController = new PanelStackManager(this, this.panelHelper);
			PanelController.setControlCenter(this.panelController);

			// Missing extras read as -1, and that value is passed unchanged to both showCategory
			// and showPanelInCategory.
			int category = getIntent().getIntExtra(PanelController.EXTRA_CATEGORY, -1);
			int view = getIntent().getIntExtra(PanelController.EXTRA_VIEW, -1);
			panelHelper.showCategory(category);
			PanelController.showPanelInCategory(category, view, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (this.panelHelper != null) {
			this.panelHelper.release();
			this.panelHelper = null;
		}

		// The static registration is cleared before pending callbacks are delivered, so the
		// listeners run after this activity's manager is unregistered; the background listener is
		// told last.
		this.panelController = null;
		PanelController.setControlCenter(null);
		dispatchPendingCallbacks();
		if (PlatformConfig.backgroundListener != null) {
			PlatformConfig.backgroundListener.onPlatformBackground();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (panelController != null) {
			NdFrameInnerContent child = panelController.getCurrentContent();
			// The current content gets the key first. An unhandled back press goes to
			// showPreviousView and is consumed, so back never finishes the activity while a
			// controller exists.
			if ((child != null) && (child.onKeyDown(keyCode, event))) {
				return true;
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				PanelController.showPreviousView(null);
				return true;

			default:
				break;
			}
		}
		// Reached when there is no manager, or the key was not consumed and is not back, so the
		// platform's default key handling applies.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The session is restored before initPlatform and before super, so it is in place before the
	 * base class restores view state; if no session id comes back, the activity finishes.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		SessionManager.getInstance().restoreState(savedInstanceState);
		initPlatform(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
		if (SessionManager.getInstance().getSessionId() == null) {
			finish();
		}
	}

	/**
	 * Runs on every return to the foreground: it re-registers this manager (null after the
	 * invalid-app-id branch), then reports setLoginState(true) when a user is logged in and
	 * otherwise calls destroyControlCenter.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PanelController.setControlCenter(this.panelController);

		boolean loggedIn = SessionManager.getInstance().isLoggedIn();
		if (loggedIn)
			PanelController.setLoginState(loggedIn);
		else
			PanelController.destroyControlCenter();
	}

	/**
	 * SessionManager writes into outState before the base class saves view state, the same order
	 * the restore above reads it back in.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SessionManager.getInstance().saveState(outState);
		super.onSaveInstanceState(outState);
	}
}
