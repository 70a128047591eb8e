/*
 * Shows the dialer setting checkboxes, an update status line, and buttons that update the app or
 * back up and restore contacts. onCreate starts a worker thread, inflates the layout, creates the
 * DialerSettings store and wires shared click and check listeners. It then gets the
 * ContactSyncManager, registers a receiver for DownloadManager completions, and calls loadData,
 * which sets hasNewVersion and fills the views. An update is fetched either by a DownloadApkTask
 * with an ongoing notification or by a DownloadManager request. onDestroy interrupts the thread
 * and unregisters the receiver.
 */
package com.nd.ktalk.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.audio.DialerSettings;
import com.nd.ktalk.callback.DownloadApkTask;
import com.nd.ktalk.pojo.UpdatePackageInfo;
import com.nd.ktalk.util.ContactSyncManager;

import java.io.File;

public class SettingInfoActivity extends BaseActivity {
    private CheckBox dialerPanelBox;
    private CheckBox soundBox;
    DialerSettings settingsStore;
    private TextView updateDetailText;
    
    private CheckBox autoChooseLineBox;
    /**
     * Created with the activity, started in onCreate and interrupted in onDestroy.
     */
    private Thread workerThread = new SettingLooperThread(this);
	

	private DownloadApkTask apkDownloadTask;
	private View backButton;
	private View updateButton;
	private View backupContactButton;
	private View restoreContactButton;

	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this);
	
	
	/**
	 * Set by loadData and read by showSettings to pick the update status text.
	 */
	boolean hasNewVersion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		workerThread.start();
				
		setContentView(R.layout.activity_setting_info);
		
		settingsStore= new DialerSettings(this);
		
		findViews();
		bindListeners();
		
		// Must be set before any sync click, because both sync methods use it without a null
		// check.
		contactSyncManager = ContactSyncManager.getInstance(app);		
        registerReceiver(downloadCompleteReceiver, new IntentFilter(
    			DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        
		
		loadData();

	}

	
	private void findViews() {
		backButton = findViewById(R.id.btnLeft);

		updateButton = findViewById(R.id.btnUpdate);

		backupContactButton = findViewById(R.id.btnBackupContact);
		restoreContactButton = findViewById(R.id.btnRestoreContact);
		
		dialerPanelBox = (CheckBox) findViewById(R.id.cbDialerPanel);
		soundBox = (CheckBox) findViewById(R.id.settingSound);
		autoChooseLineBox = (CheckBox) findViewById(R.id.settingAutoChoseLine);
		updateDetailText = (TextView) findViewById(R.id.tvUpdateDetial);
	}

	
	private void bindListeners() {
		OnCheckedChangeListener checkListener = new SettingCheckListener(this);
		OnClickListener clickListener = new SettingClickListener(this);
		backButton.setOnClickListener(clickListener);
		backupContactButton.setOnClickListener(clickListener);
		restoreContactButton.setOnClickListener(clickListener);	
		updateButton.setOnClickListener(clickListener);	
        dialerPanelBox.setOnCheckedChangeListener(checkListener);
        soundBox.setOnCheckedChangeListener(checkListener);
        autoChooseLineBox.setOnCheckedChangeListener(checkListener);
        
	}
	
	/**
	 * Copies the stored DialerSettings values into the checkboxes; since listeners are bound
	 * earlier, any state change here also fires the check listener.
	 */
	private void showSettings() {
		dialerPanelBox.setChecked(settingsStore.isDialerPanel());
		soundBox.setChecked(settingsStore.isDialSound());
		autoChooseLineBox.setChecked(settingsStore.isAutoChoseLine());
		
		if (hasNewVersion) {
			updateDetailText.setText(R.string.version_update);
		} else {
			updateDetailText.setText(R.string.version_up_to_date);
		}
		
	}
	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// setCancelable(false) means the dialog closes only through the yes or no button.
		builder.setMessage("现在下载更新 ?").setCancelable(false)
		.setPositiveButton("是", new ConfirmClickListener(this))
		.setNegativeButton("否", new CancelClickListener(this));
		builder.create().show();
	}
	
	final void startApkDownload() {
		UpdatePackageInfo downloadInfo = app.getUpdateInfo();
		// Without update info from the application there is nothing to download, so it returns
		// silently.
		if (downloadInfo == null) {
			return;
		}
		
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
			return;
		} 
		
		File file = new File(AppConfig.storageDir);
		boolean isDirectoryExist = file.exists();
		if (!isDirectoryExist) {
			// If mkdirs fails, isDirectoryExist stays false and the method stops with a toast
			// showing the path.
			isDirectoryExist = file.mkdirs();
		}
		if (!isDirectoryExist) {
			Toast.makeText(this, file.getAbsolutePath() + " 目录不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		

		Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("update", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
        // notification opens MainActivity with the current "update" extra.
        PendingIntent contentIntent= PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
        int iconId = R.layout.activity_setting_info; 
		String name = getResources().getString(R.string.app_name) + "正在下载更新" ;
        showNotification(iconId, name , contentIntent, new int[] {Notification.FLAG_ONGOING_EVENT, Notification.FLAG_NO_CLEAR});
        
		// A running download is cancelled before the new task starts, so only the newest task
		// keeps going.
		if (apkDownloadTask != null && AsyncTask.Status.RUNNING.equals(apkDownloadTask.getStatus())) {
			apkDownloadTask.cancel(true);
		}
		apkDownloadTask = new DownloadApkTask(downloadInfo, new DownloadCallback(this, downloadInfo)); 
		apkDownloadTask.execute();
		
		
	}


	/**
	 * Asks the system to open the file with the APK MIME type; FLAG_ACTIVITY_NEW_TASK is added to
	 * the intent.
	 */
	void installApk(String uri) {			
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.parse(uri),
				"application/vnd.android.package-archive");
		startActivity(intent);
		
	}
	

	DownloadManager downloadManager;
	/**
	 * -1 means nothing has been enqueued yet; after enqueue it holds the id that DownloadManager
	 * returned.
	 */
	long downloadId = -1;
	Handler handler;
	final void downloadUpdate() {
		UpdatePackageInfo downloadInfo = app.getUpdateInfo();
		if (downloadInfo == null) {
			return;
		}
		String downloadLink = downloadInfo.getDownloadLink();
		
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
			return;
		} 		

		File dir =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		boolean isDirectoryExist = dir.exists();
		if (!isDirectoryExist) {
			isDirectoryExist = dir.mkdirs();
		}
		if (!isDirectoryExist) {
			Toast.makeText(this, dir.getAbsolutePath() + " 目录不存在", Toast.LENGTH_SHORT).show();
			return;
		}	
		
		// The file name is the text after the last slash, so a link ending in "/files/app.apk"
		// gives "app.apk"; with no slash, lastIndexOf returns -1 and the whole link is used.
		int index = downloadLink.lastIndexOf('/');
		String apkFileName = downloadLink.substring(index +  1, downloadLink.length());
		File apkFile = new File(dir + "/" + apkFileName);
		// install directly if the package was already downloaded
		if (apkFile.exists()) {
			installApk("file://" + apkFile.getAbsolutePath());
			return;
		}
		// Fetched on first use and kept in the field for later calls.
		if (downloadManager == null) {
			downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		}
		
		Request request = new Request(Uri.parse(downloadLink));
		String name = getResources().getString(R.string.app_name) + "_" + "20120903" ;
		request.setTitle(name);
		request.setDescription(downloadInfo.getDownloadLink());
		// The destination matches the apkFile checked above, so a finished download is found and
		// installed on the next call instead of being fetched again.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);
		request.setVisibleInDownloadsUi(true);
		downloadId  = downloadManager.enqueue(request);
	}
	
	
	
	final void syncContactsToLocal() {
		// When not logged in, it starts login and shows a toast instead of syncing.
		if (!app.isLoggedIn()) {
			login();
			Toast.makeText(app.getApplicationContext(),  "请先登录", Toast.LENGTH_SHORT).show();
			return;
		} 
		
		// Refuses to start a second download while one is still in progress.
		if (contactSyncManager.isDownloading()) {			
			Toast.makeText(app.getApplicationContext(),  "正在同步联系人到本地", Toast.LENGTH_SHORT).show();
			return;
		} 
		contactSyncManager.startDownload();
		
	}
	
	ContactSyncManager contactSyncManager;
	
	final void syncContactsToServer() {
		if (!app.isLoggedIn()) {
			login();	
			Toast.makeText(app.getApplicationContext(),  "请先登录", Toast.LENGTH_SHORT).show();
			return;
		} 
		
		if (contactSyncManager.isUploading()) {			
			Toast.makeText(app.getApplicationContext(),  "正在同步联系人到服务器", Toast.LENGTH_SHORT).show();
			return;
		} 
		// The backup runs as a ContactBackupTask posted to handler; when handler is null the
		// request is dropped with no message.
		if (handler != null) {		
			handler.post(new ContactBackupTask(this));		
		}
		
	}
	
	
	
	protected void loadData() {
		// hasNewVersion is true only when update info exists and its link differs, ignoring case,
		// from the fixed link below; null info counts as up to date.
		UpdatePackageInfo updatePackageInfo = app.getUpdateInfo(); 
		// a newer version exists when the offered link differs from this build's package
		if (updatePackageInfo != null
				&& !"http://www.update-host.example/Ktalk_v1.0beta1_20120903.apk".equalsIgnoreCase(updatePackageInfo.getDownloadLink())) {
			hasNewVersion = true;
		} else {
			hasNewVersion = false;
		}
		
		showSettings();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupts the worker thread so it does not outlive the activity.
		workerThread.interrupt();
		unregisterReceiver(downloadCompleteReceiver);
	}


}
