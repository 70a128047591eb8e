package com.nd.ktalk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.adapter.UserCenterAdapter;
import com.nd.ktalk.service.CoreService;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.NetworkUtil;
import com.nd.ktalk.util.SipUtil;

/**
 * User centre grid with a login prompt and a back-stack panel that hosts UserFragmentOld in
 * fragmentContainer.
 */
public class UserFragment extends Fragment implements View.OnClickListener {
	MainActivity activity;
	private UserCenterAdapter userAdapter;
	private GridView userGrid;
	private boolean showingOld;
	private View loginLayout;
	private View backButton;
	private View loginButton;
	private View fragmentContainer;

	android.support.v4.app.j fragmentManager;

	Happy91CallApplication app;

	private BroadcastReceiver userInfoReceiver = new UserDataReceiver(this);

	/**
	 * bindListeners reads fragmentManager, which a(Activity) sets, so that must have run earlier.
	 */
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_user, null);
		findViews(rootView);
		bindListeners();
		return rootView;

	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		userGrid.setOnItemClickListener(new UserMenuItemClickListener(this));
		fragmentManager.a(new UserDetailHideCallback(this));
	}

	/**
	 * The core service may be absent, in which case only the local views refresh. The grid adapter
	 * is created once.
	 */
	public void refreshUserData() {
		CoreService coreService = app.getCoreService();
		if (coreService != null) {
			coreService.scheduleUserDetail();
		}
		if (userAdapter == null) {
			userAdapter = new UserCenterAdapter(activity);
			userGrid.setAdapter(userAdapter);
		}
		refreshLoginVisibility();
	}

	final void refreshLoginVisibility() {
		if (app.isLoggedIn()) {
			loginLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps SIP registration in step with the login state.
	 */
	final void syncServiceState() {
		SipUtil sipUtil = SipUtil.getInstance(app);
		if (app.isLoggedIn()) {
			sipUtil.register();
		} else {
			sipUtil.unregister();
		}
	}

	public void toggleOldPanel() {
		if (showingOld) {
			hideOldUserFragment();
		} else {
			showOldUserFragment();
		}
	}

	/**
	 * This fragment's g() is passed as parent_id. UserFragmentOld looks its parent up by it and
	 * ignores values <= 0.
	 */
	private void showOldUserFragment() {
		showingOld = true;
		android.support.v4.app.s transaction = fragmentManager.a();
		fragmentContainer.setVisibility(View.VISIBLE);
		UserFragmentOld userFragmentOld = new UserFragmentOld();
		Bundle bundle = new Bundle();
		bundle.putInt("parent_id", g());
		userFragmentOld.f(bundle);
		transaction.b(R.id.fragmentContainer, userFragmentOld,
				"UserFragmentOld");
		transaction.a((String) null);
		backButton.setVisibility(View.VISIBLE);
		transaction.a();
	}

	private void hideOldUserFragment() {
		showingOld = false;
		android.support.v4.app.s transaction = fragmentManager.a();
		fragmentContainer.setVisibility(View.INVISIBLE);
		// The tag must match the one used in showOldUserFragment.
		Fragment userFragmentOld = fragmentManager.a("UserFragmentOld");
		transaction.a(userFragmentOld);
		backButton.setVisibility(View.INVISIBLE);
		transaction.a();
	}

	private void findViews(View rootView) {
		userGrid = (GridView) rootView.findViewById(R.id.gridView);
		loginLayout = rootView.findViewById(R.id.loginLayout);
		backButton = rootView.findViewById(R.id.btnBack);
		loginButton = rootView.findViewById(R.id.btnLogin);
		fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
	}

	/**
	 * activity is set by a(Activity) before this runs. The receiver is unregistered in r().
	 */
	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		activity.registerReceiver(userInfoReceiver, new IntentFilter(
				"com.nd.ktalk.UserDetialInfo"));
	}

	private long startTime = System.currentTimeMillis();

	@Override
	public void a(Activity attachedActivity) {
		super.a(attachedActivity);
		activity = (MainActivity) attachedActivity;
		app = (Happy91CallApplication) attachedActivity.getApplication();
		fragmentManager = activity.d();
	}

	@Override
	public void d() {
		super.d();
	}

	@Override
	public void a(View rootView, Bundle savedInstanceState) {
		super.a(rootView, savedInstanceState);
		refreshLoginVisibility();
		DebugLog.debug("UserFragment", "use time="
				+ (System.currentTimeMillis() - startTime));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			toggleOldPanel();
			break;
		case R.id.btnLogin:
			// Login is only attempted with a network and otherwise just shows a toast.
			if (!NetworkUtil.isNetworkAvailable(app)) {
				Toast.makeText(activity, "网络已断开", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.login();
			break;
		default:
			break;
		}
	}

	@Override
	public void p() {
		super.p();
	}

	@Override
	public void r() {
		super.r();
		activity.unregisterReceiver(userInfoReceiver);
	}
}
