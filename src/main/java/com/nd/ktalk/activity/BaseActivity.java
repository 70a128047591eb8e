/*
 * Base activity for the app. onCreate caches the application object, login hands a listener to the
 * platform SDK, and getUserInfo runs a task with the shared credential. Helpers manage a single
 * progress dialog, status-bar notifications and starting the two calling screens.
 */
package com.nd.ktalk.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.ktalk.AppConfig;
import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.callback.UserInfoTask;
import com.nd.ktalk.pojo.RpcRequest;

/**
 * 所有界面的基类：登录、进度框、通知栏和拨号入口
 */
public class BaseActivity extends FragmentActivity {

	public Happy91CallApplication app;

	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before using app.
		app = (Happy91CallApplication) getApplication();
	}

	/**
	 * 子类加载界面数据
	 */
	protected void loadData() {
	}

	/**
	 * 通过SDK登录，成功后向服务器获取用户信息
	 */
	public void login() {
		NdCommplatform sdk = app.getCommPlatform();
		sdk.ndLogin(this, new LoginProcessListener(this, sdk));
	}

	/**
	 * 获取用户信息，保存后广播
	 */
	void getUserInfo() {
		new UserInfoTask(new RpcRequest(app.getAccountCredential()), new SaveUserDetailCallback(this)).execute();
	}

	public void showProgress(String title, String message, DialogInterface.OnCancelListener listener) {
		// Only one dialog is kept: any earlier one is dismissed and replaced.
		dismissProgress();
		progressDialog = new Dialog(this);
		if (TextUtils.isEmpty(title)) {
			// Android requires requestWindowFeature before setContentView, so the title choice
			// comes first.
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			progressDialog.setTitle(title);
		}
		progressDialog.setContentView(R.layout.dialog_loading);
		((TextView) progressDialog.findViewById(R.id.tvMessage)).setText(message);
		// The caller's listener is passed through CancelDelegate instead of being set on the
		// dialog directly.
		progressDialog.setOnCancelListener(new CancelDelegate(this, listener));
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showNotification(int id, String title, PendingIntent intent, int[] flags) {
		// Uses the title as the body text too.
		showNotification(id, title, title, intent, flags);
	}

	public void showNotification(int id, String title, String text, PendingIntent intent, int[] flags) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// 8.0起通知须属于一个通知渠道
		if (AppConfig.sdkVersion >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists with the same values has no further effect,
			// so this can run on every notification.
			manager.createNotificationChannel(new NotificationChannel("ktalk", getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "ktalk");
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(android.R.drawable.sym_action_call)
				.setTicker(title)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(intent);
		Notification notification = builder.getNotification();
		// Each entry is ORed into the notification flags; an empty array adds none, and a null
		// array throws NullPointerException.
		for (int flag : flags) {
			notification.flags |= flag;
		}
		// Posting with an id that is already shown replaces that notification, and
		// cancelNotification removes it by the same id.
		manager.notify(id, notification);
	}

	public void cancelNotification(int id) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/**
	 * 回拨联系人的号码
	 */
	public void call(int contactId, String number) {
		// call opens CallingActivity with a contact id and number; callNumber opens
		// SipCallingActivity with only the number, under the same extra key.
		Intent intent = new Intent(this, CallingActivity.class);
		intent.putExtra("call_contact_id", contactId);
		intent.putExtra("call_number", number);
		startActivity(intent);
	}

	/**
	 * 网络电话拨打号码
	 */
	public void callNumber(String number) {
		Intent intent = new Intent(this, SipCallingActivity.class);
		intent.putExtra("call_number", number);
		startActivity(intent);
	}
}
