/*
 * Shows the signed-in account's number, area, balance, savings and a frozen-versus-balance chart,
 * all read from the application object, and requests the portrait from the platform. In onCreate
 * it takes the activity and app, registers a receiver for the user detail broadcast, and finds the
 * parent UserFragment from the parent_id argument. logout uses that parent to refresh itself and
 * close this panel. onDestroy recycles the head bitmap and unregisters the receiver.
 */
package com.nd.ktalk.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.activity.SetPhoneInfoActivity;
import com.nd.ktalk.callback.LogoutTask;
import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.service.CoreService;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.view.MyChart;

public class UserFragmentOld extends Fragment implements View.OnClickListener {

	private TextView nameText;
	private TextView numberText;
	private TextView fromText;
	private TextView balanceText;
	private View setPhoneButton;
	private ImageButton logoutButton;
	private MyChart chart;
	private TextView networkText;
	private View detailLayout;
	private TextView savedText;
	ImageView headImage;
	Bitmap headBitmap;
	/**
	 * Set false in onCreate and true once onCreateView has built the view.
	 */
	boolean created;
	/**
	 * Time of the last accepted click, used by the 300 ms guard in onClick.
	 */
	private long lastClickTime;
	Happy91CallApplication app;
	private UserFragment userFragment;
	private LogoutTask logoutTask;
	MainActivity activity;
	private BroadcastReceiver userInfoReceiver = new UserOldReceiver(this);
	private long startTime = System.currentTimeMillis();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_old, null);
		findViews(view);
		setListeners();
		// 已经加载完界面
		created = true;
		return view;
	}

	final void refreshUserInfo() {
		if (app.isLoggedIn()) {
			ResultUserInfo userInfo = app.getUserInfo();
			numberText.setText(userInfo.getPhone());
			fromText.setText(userInfo.getArea() + "("
					+ userInfo.getAreaCode() + ")");
			balanceText.setText(userInfo.getMoney() + "元");
			nameText.setText(userInfo.getAccount());
			savedText.setText(getResources().getString(
					R.string.user_center_saved, userInfo.getAvailableBalance()));
			// The chart is given the frozen amount and the balance.
			chart.setValue(userInfo.getFrozen(), userInfo.getBalance());
			detailLayout.setVisibility(View.VISIBLE);
			// The portrait request is made only when the platform object exists;
			// PortraitInfoListener receives both this fragment and the platform.
			NdCommplatform commPlatform = app.getCommPlatform();
			if (commPlatform != null) {
				commPlatform.ndGetMyInfoDetail(activity,
						new PortraitInfoListener(this, commPlatform));
			}
		} else {
			detailLayout.setVisibility(View.GONE);
		}
		// The network warning shows only while no network is available.
		if (app.isNetworkAvailable()) {
			networkText.setVisibility(View.GONE);
		} else {
			networkText.setVisibility(View.VISIBLE);
		}
	}

	private void findViews(View view) {
		setPhoneButton = view.findViewById(R.id.btnSetPhone);
		logoutButton = (ImageButton) view.findViewById(R.id.btn_user_logout);
		nameText = (TextView) view.findViewById(R.id.tv_user_name_value);
		numberText = (TextView) view.findViewById(R.id.tv_user_number_value);
		fromText = (TextView) view.findViewById(R.id.tv_user_from_value);
		balanceText = (TextView) view.findViewById(R.id.tv_user_yue_value);
		networkText = (TextView) view.findViewById(R.id.tvNetwork);
		detailLayout = view.findViewById(R.id.detialLayout);
		savedText = (TextView) view.findViewById(R.id.tvSaved);
		headImage = (ImageView) view.findViewById(R.id.imgHead);
		chart = (MyChart) view.findViewById(R.id.myChart);
	}

	private void setListeners() {
		logoutButton.setOnClickListener(this);
		setPhoneButton.setOnClickListener(this);
	}

	private void logout() {
		// Stored user info is cleared before the parent refreshes, and the parent then toggles its
		// panel, which removes this one while it is showing.
		app.setUserInfo(null);
		userFragment.refreshUserData();
		userFragment.toggleOldPanel();

		app.getAccountCredential().reset();
		NdCommplatform.getInstance().ndLogout(1, activity);
		// A logout task still running is cancelled before a new one starts, so the older one does
		// not reach onPostExecute.
		if (logoutTask != null) {
			if (AsyncTask.Status.RUNNING.equals(logoutTask.getStatus())) {
				logoutTask.cancel(true);
			}
		}
		logoutTask = new LogoutTask(new UserInfoCallback(this));
		logoutTask.execute();
	}

	public void refreshUserData() {
		CoreService coreService = app.getCoreService();
		if (coreService != null) {
			coreService.scheduleUserDetail();
		}
		refreshUserInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = false;
		app = (Happy91CallApplication) getActivity().getApplication();
		activity = (MainActivity) getActivity();
		activity.registerReceiver(userInfoReceiver, new IntentFilter(
				"com.nd.ktalk.UserDetialInfo"));
		Bundle bundle = getArguments();
		if (bundle != null) {
			int parentId = bundle.getInt("parent_id");
			// A parent_id of 0 or less, or no argument bundle, leaves userFragment unset.
			if (parentId > 0) {
				userFragment = (UserFragment) activity.getSupportFragmentManager()
						.findFragmentById(parentId);
			}
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		refreshUserInfo();
		DebugLog.debug("UserFragmentOld", "use time="
				+ (System.currentTimeMillis() - startTime));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View view) {
		// Clicks within 300 ms of the last accepted one are dropped without updating
		// lastClickTime; for example, after a click accepted at 1000 ms, one at 1200 ms is ignored
		// and one at 1310 ms is accepted.
		if ((System.currentTimeMillis() - lastClickTime < 300)) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		switch (view.getId()) {
		case R.id.btn_user_logout:
			if (app.isLoggedIn()) {
				logout();
			}
			break;
		case R.id.btnSetPhone:
			Intent intent = new Intent(activity, SetPhoneInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes only while logged in; otherwise the view keeps what refreshUserInfo set in
		// onViewCreated.
		if (app.isLoggedIn()) {
			refreshUserData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles the head bitmap only if it exists and is not already recycled.
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
		}
		activity.unregisterReceiver(userInfoReceiver);
	}
}
