/*
 * Hosts a platform panel stack in its own activity, built the same way as
 * SNSControlCenterActivity: onCreate requests the orientation, builds a panel helper and a
 * PanelStackManager, registers the manager with PanelController, and shows the category and view
 * named by the intent. Keys, activity results and configuration changes go to the manager or its
 * current content when one exists. It differs in remembering whether it was opened with the
 * control-center extra, which decides whether onDestroy clears the static registration, and in
 * onResume only re-registering without checking the login state. Session state travels through
 * SessionManager across save and restore.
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

public class SNSLoginActivity extends Activity {
	protected NdPlatformPanelHelper panelHelper;
	protected PanelStackManager panelController;
	/**
	 * Read from the EXTRA_CONTROL_CENTER extra in onCreate and false when the extra is absent;
	 * when true, onDestroy leaves PanelController's registration as it is.
	 */
	private boolean fromControlCenter;

	// Hands results still pending in the account cache to the misc callback listener.
	private void dispatchPendingCallbacks() {
		// prepare comes first; the slot-1 result is removed from the cache, together with slot 3,
		// before notifyLoginResult receives it.
		AccountCache.prepare();
		int result;
		if (AccountCache.hasPendingResult(1)) {

			result = AccountCache.getPendingResult(1);
			AccountCache.clearPendingResult(1);

			AccountCache.clearPendingResult(3);

			NdMiscCallbackListener.notifyLoginResult(result);
		}

		// Slot 2 is handled whether or not slot 1 held anything, and after it, so a pay result is
		// delivered second.
		if (AccountCache.hasPendingResult(2)) {
			result = AccountCache.getPendingResult(2);
			AccountCache.clearPendingResult(2);

			NdMiscCallbackListener.notifyPayResult(result);
		}
	}

	/**
	 * The Bundle argument is unused; this repeats the initial call onCreate makes for a bad app
	 * id, with this activity as context.
	 */
	private void initPlatform(Bundle savedInstanceState) {
		NdAppInfo pDefaultAppInfo = new NdAppInfo();
		pDefaultAppInfo.setCtx(this);
		NdCommplatform.getInstance().initial(0, pDefaultAppInfo);
	}

	/**
	 * Runs before super.onCreate: 0 maps to portrait, 1 to landscape, and any other value to the
	 * sensor-chosen orientation.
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
	 * Only the top panel's content sees the result; it is discarded when the manager or the
	 * current content is null.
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
		// With an app id of 0 or below, the platform is initialised and a toast is shown, leaving
		// panelHelper and panelController null and fromControlCenter false, so the null checks
		// elsewhere skip their work and onDestroy clears the registration.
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

			this.fromControlCenter = getIntent().getBooleanExtra(
					PanelController.EXTRA_CONTROL_CENTER, false);
			// Absent extras default to -1 and are passed through unchanged.
			int category = getIntent().getIntExtra(PanelController.EXTRA_CATEGORY, -1);
			int view = getIntent().getIntExtra(PanelController.EXTRA_VIEW, -1);

			this.panelHelper.showCategory(category);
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

		this.panelController = null;
		// When opened with the control-center flag, the registration that onCreate and onResume
		// pointed at this activity's manager is not cleared here;
		// SNSControlCenterActivity.onResume replaces it with that activity's own manager when it
		// runs again.
		if (!this.fromControlCenter)
			PanelController.setControlCenter(null);
		// Pending login and pay results are delivered after the helper is released, and then the
		// background listener, if set, is told.
		dispatchPendingCallbacks();
		if (PlatformConfig.backgroundListener != null)
			PlatformConfig.backgroundListener.onPlatformBackground();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (this.panelController != null) {
			NdFrameInnerContent child = this.panelController
					.getCurrentContent();
			// Content that consumes the key stops further handling. An unconsumed back press goes
			// to showPreviousView and never finishes the activity directly.
			if ((child != null) && (child.onKeyDown(keyCode, event)))
				return true;

			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				PanelController.showPreviousView(null);
				return true;

			default:
				break;
			}
		}
		// Falls back to the default key handling when there is no manager, or when the key was not
		// consumed and is not back.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registered on every resume, so a login panel started over this one hands the
		// registration back when it closes.
		PanelController.setControlCenter(this.panelController);
	}

	/**
	 * The session is restored ahead of initPlatform and super; a null session id afterwards ends
	 * the activity.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		SessionManager.getInstance().restoreState(savedInstanceState);
		initPlatform(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
		if (SessionManager.getInstance().getSessionId() == null)
			finish();
	}

	/**
	 * SessionManager writes its state first, then the base class saves view state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SessionManager.getInstance().saveState(outState);
		super.onSaveInstanceState(outState);
	}

}
