/*
 * Checks SettingInfoActivity: its three dialer switches persist across visits, and an update
 * offered by the server is downloaded and installed. On API 9 and up the download goes through
 * DownloadManager, and the install starts on its completion broadcast. Below that, the app
 * downloads into its storage directory and installs only when the MD5 check passes. PushIdTask
 * runs first to fetch the update info into the application. The SDK version and the switch
 * defaults are put back after each test because both are static.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.audio.DialerSettings;
import com.nd.ktalk.callback.PushIdTask;
import com.nd.ktalk.pojo.UpdatePackageInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class SettingInfoActivityTest {

	/**
	 * The package URL the local server offers; the tests compare the download request and the
	 * installed file name against it.
	 */
	private static final String APK = "http://call.voip.example/files/Ktalk_v1.1_20121010.apk";

	/**
	 * Copied when the test instance is created, before any test changes it, so restoreDefaults can
	 * put it back.
	 */
	private final int sdkVersion = AppConfig.sdkVersion;

	@Before
	public void setUp() {
		VoipServer.start();
		// The download steps run with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void restoreDefaults() {
		AppConfig.sdkVersion = sdkVersion;
		// the setters also clear DialerSettings' static caches for the tests that follow
		DialerSettings settings = new DialerSettings(RuntimeEnvironment.getApplication());
		settings.setDialerPanelEnabled(false);
		settings.setSoundEnabled(true);
		settings.setAutoChooseLine(false);
	}

	/**
	 * Each call creates a new activity, so a second call shows what the first one saved.
	 */
	private static SettingInfoActivity open() {
		return Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
	}

	private static CheckBox box(SettingInfoActivity activity, int id) {
		return (CheckBox) activity.findViewById(id);
	}

	/** Job 19: the three switches are kept and show again on the next visit. */
	@Test
	public void switchesPersist() {
		SettingInfoActivity activity = open();
		assertFalse(box(activity, R.id.cbDialerPanel).isChecked());
		assertTrue(box(activity, R.id.settingSound).isChecked());
		assertFalse(box(activity, R.id.settingAutoChoseLine).isChecked());
		// One click on each switch flips it from its default: panel on, sound off, auto line on.
		box(activity, R.id.cbDialerPanel).performClick();
		box(activity, R.id.settingSound).performClick();
		box(activity, R.id.settingAutoChoseLine).performClick();

		SettingInfoActivity again = open();
		assertTrue(box(again, R.id.cbDialerPanel).isChecked());
		assertFalse(box(again, R.id.settingSound).isChecked());
		assertTrue(box(again, R.id.settingAutoChoseLine).isChecked());
		// A fresh DialerSettings agrees with the screen, so the value reached storage and not only
		// the view.
		assertTrue(new DialerSettings(again).isDialerPanel());
	}

	/** Job 19: the update the server offers is downloaded by the DownloadManager and installed when done. */
	@Test
	public void offersUpdateDownloadsAndInstalls() throws Exception {
		final Happy91CallApplication app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		// The task's callback ignores its result; the test waits instead until the application
		// holds the update info.
		new PushIdTask(app, (result, msg) -> { }).execute();
		TestSupport.until(() -> app.getUpdateInfo() != null);
		final SettingInfoActivity activity = open();
		assertEquals("有新版本", ((TextView) activity.findViewById(R.id.tvUpdateDetial)).getText().toString());

		activity.findViewById(R.id.btnUpdate).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// downloadId stays -1 until the request is enqueued, which may happen off the main thread.
		TestSupport.until(() -> activity.downloadId != -1);
		DownloadManager.Request request = shadowOf(manager).getRequest(activity.downloadId);
		assertEquals(APK, shadowOf(request).getUri().toString());

		// the system finishes the download and says so
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The completion broadcast makes the activity open the downloaded file with the
		// package-archive MIME type.
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		TestSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().toString().endsWith("/Ktalk_v1.1_20121010.apk"));
	}

	/** Before API 9 the app downloads the package itself and installs it only when its MD5 matches. */
	@Test
	public void ownDownloadChecksMd5BeforeInstall() throws Exception {
		// Version 8 is below API 9, so the activity takes its own download path.
		AppConfig.sdkVersion = 8;
		final Happy91CallApplication app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		new PushIdTask(app, (result, msg) -> { }).execute();
		TestSupport.until(() -> app.getUpdateInfo() != null);
		final SettingInfoActivity activity = open();
		activity.findViewById(R.id.btnUpdate).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install points at the file written to AppConfig.storageDir, and that file is not
		// empty.
		assertEquals("file://" + AppConfig.storageDir + "/Ktalk_v1.1_20121010.apk", install.getData().toString());
		assertTrue(new File(AppConfig.storageDir, "Ktalk_v1.1_20121010.apk").length() > 0);

		// The second pass swaps in update info with the same URL but a different MD5; the test
		// expects the failure toast and no install.
		app.setUpdateInfo(new UpdatePackageInfo("{\"apk\":\"" + APK + "\",\"md5\":\"00000000000000000000000000000000\"}"));
		final SettingInfoActivity second = open();
		second.findViewById(R.id.btnUpdate).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.until(() -> "下载更新包失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(second).getNextStartedActivity());
	}
}
