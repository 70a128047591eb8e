/*
 * Places a callback call. loadData reads the number and contact id from the intent and shows them,
 * and it stops with a tip when there is no network or no login. Otherwise it registers a
 * call-state listener and posts a DialRunnable, and dialNumber sends a QueryRequest from the
 * user's own phone through a QueryTask. answerRingingCall and simulateHeadsetHook are two ways to
 * answer a ringing call, and showSavedFee ends the screen. Fields are package-visible so the
 * listener, runnables and callbacks built here with this activity can reach them.
 */
package com.nd.ktalk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ktalk.R;
import com.nd.ktalk.callback.QueryTask;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.QueryRequest;
import com.nd.ktalk.util.ContactUtil;

import java.lang.reflect.Method;

/**
 * 回拨呼叫界面：请求服务器回拨，自动接听回拨来电，挂断后显示本次费用
 */
public class CallingActivity extends BaseActivity {

	/**
	 * 服务器已受理回拨
	 */
	boolean callStarted;
	/**
	 * 受理后20秒内的来电视为回拨来电
	 */
	boolean expectingCallback;

	/**
	 * Besides being shown, the bar is the view whose message queue runs the dial, fee-update and
	 * finish runnables.
	 */
	View callingBar;
	TextView messageText;
	TextView savedFeeText;
	private View savedFeeLayout;

	ContactItem contact;
	String number;
	float fee;

	private TelephonyManager telephonyManager;
	/**
	 * Built once with the activity, but registered only when loadData passes its network and login
	 * checks.
	 */
	private final PhoneStateListener phoneStateListener = new CallingPhoneStateListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calling);
		callingBar = findViewById(R.id.callingBar);
		messageText = (TextView) findViewById(R.id.tvMessage);
		savedFeeText = (TextView) findViewById(R.id.tvSavedFee);
		savedFeeLayout = findViewById(R.id.savedFeeLayout);
		// Must be set before loadData, which registers the listener with it.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		loadData();
	}

	/**
	 * 读取要呼叫的联系人和号码，检查网络和登录后发起回拨
	 */
	@Override
	protected void loadData() {
		Intent intent = getIntent();
		number = intent.getStringExtra("call_number");
		// A missing or empty number ends the activity at once; the return keeps the rest of
		// loadData from running on a finishing screen.
		if (TextUtils.isEmpty(number)) {
			Toast.makeText(this, "读取数据出错", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// With no id extra the id is -1; if the lookup finds nothing, a placeholder ContactItem is
		// built from that id and the number so the name view always has a contact to read.
		int contactId = intent.getIntExtra("call_contact_id", -1);
		contact = ContactUtil.queryContact(getContentResolver(), contactId);
		if (contact == null) {
			contact = new ContactItem(contactId, number, -1, false);
		}
		((TextView) findViewById(R.id.tvContactName)).setText(contact.getContactName());
		((TextView) findViewById(R.id.tvNumber)).setText(number);

		// In either failure case no listener is registered and no dial is posted, so the screen
		// only shows the tip.
		if (!app.isNetworkAvailable()) {
			callingBar.setVisibility(View.GONE);
			messageText.setText(R.string.text_calling_none_net_tips);
			return;
		}
		if (!app.isLoggedIn()) {
			callingBar.setVisibility(View.GONE);
			messageText.setText(R.string.text_calling_none_login_tips);
			return;
		}
		// Registered before the dial is posted, so the ring of the callback call can be seen.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// Posting defers the dial until the current UI work, including this onCreate, has
		// finished.
		callingBar.post(new DialRunnable(this));
	}

	final void dialNumber(String num) {
		// The logged-in user's phone is the calling party and num the callee; the result goes to
		// CallStartCallback.
		new QueryTask(new QueryRequest(app.getUserInfo().getPhone(), num), new CallStartCallback(this)).execute();
	}

	/**
	 * 模拟耳机按键接听来电
	 */
	final void simulateHeadsetHook() {
		// A press is sent as a down event followed by an up event, each as an ordered broadcast
		// that only receivers holding CALL_PRIVILEGED get.
		Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
		down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		sendOrderedBroadcast(down, "android.permission.CALL_PRIVILEGED");
		Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
		up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		sendOrderedBroadcast(up, "android.permission.CALL_PRIVILEGED");
	}

	/**
	 * 旧系统通过ITelephony接听回拨来电
	 */
	final void answerRingingCall() throws Exception {
		// Reaches a hidden TelephonyManager method by reflection; any lookup or invoke failure is
		// thrown to the caller.
		Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
		getITelephony.setAccessible(true);
		Object telephony = getITelephony.invoke(telephonyManager);
		telephony.getClass().getMethod("answerRingingCall").invoke(telephony);
	}

	/**
	 * 通话结束：显示本次费用，2秒后关闭
	 */
	final void showSavedFee() {
		callingBar.setVisibility(View.GONE);
		savedFeeLayout.setVisibility(View.VISIBLE);
		callingBar.post(new FeeUpdateRunnable(this));
		// The finish runs 2000 ms later, giving the fee posted just above time to be seen.
		callingBar.postDelayed(new FinishRunnable(this), 2000);
	}

	final void showMessage(String message) {
		callingBar.setVisibility(View.GONE);
		messageText.setText(message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also runs when the listener was never registered; LISTEN_NONE just stops any call-state
		// callbacks.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}
}
