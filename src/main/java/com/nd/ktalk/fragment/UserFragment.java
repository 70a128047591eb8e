/*
 * Shows the user centre: a menu grid, a login panel visible only while logged out, and a container
 * that can hold a UserFragmentOld panel. onAttach sets activity, app and fragmentManager, and
 * onCreate, onCreateView and the later methods all depend on them. toggleOldPanel swaps the old
 * panel in and out through fragment transactions, with showingOld recording which state is
 * current, and the back stack listener follows each view's lifetime.
 */
package com.nd.ktalk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class UserFragment extends Fragment implements View.OnClickListener {
	MainActivity activity;
	private UserCenterAdapter userAdapter;
	private GridView userGrid;
	/**
	 * True while the old panel has been added; toggleOldPanel reads it to choose between show and
	 * hide.
	 */
	private boolean showingOld;
	private View loginLayout;
	private View backButton;
	private View loginButton;
	private View fragmentContainer;

	FragmentManager fragmentManager;

	Happy91CallApplication app;

	private BroadcastReceiver userInfoReceiver = new UserDataReceiver(this);

	// Added with each view and removed with it, so listeners do not pile up on the manager.
	private final FragmentManager.OnBackStackChangedListener backStackListener = new UserDetailHideCallback(this);

	/**
	 * bindListeners reads fragmentManager, which onAttach sets, so that must have run earlier.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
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
		fragmentManager.addOnBackStackChangedListener(backStackListener);
	}

	/**
	 * Asks the core service, when present, to fetch user details, then creates the grid adapter
	 * only on first use.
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
		// The login panel shows only while no user is logged in.
		if (app.isLoggedIn()) {
			loginLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps SIP registration in line with the login state: registered when logged in, unregistered
	 * otherwise.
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
	 * This fragment's getId() is passed as parent_id. UserFragmentOld looks its parent up by it and
	 * ignores values <= 0.
	 */
	private void showOldUserFragment() {
		showingOld = true;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		fragmentContainer.setVisibility(View.VISIBLE);
		UserFragmentOld userFragmentOld = new UserFragmentOld();
		Bundle bundle = new Bundle();
		bundle.putInt("parent_id", getId());
		userFragmentOld.setArguments(bundle);
		transaction.replace(R.id.fragmentContainer, userFragmentOld,
				"UserFragmentOld");
		// The back stack entry lets the back key pop the panel.
		transaction.addToBackStack(null);
		backButton.setVisibility(View.VISIBLE);
		transaction.commit();
	}

	private void hideOldUserFragment() {
		showingOld = false;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		fragmentContainer.setVisibility(View.INVISIBLE);
		// Found by the same tag used when showOldUserFragment added it.
		Fragment userFragmentOld = fragmentManager.findFragmentByTag("UserFragmentOld");
		transaction.remove(userFragmentOld);
		backButton.setVisibility(View.INVISIBLE);
		transaction.commit();
	}

	private void findViews(View rootView) {
		userGrid = (GridView) rootView.findViewById(R.id.gridView);
		loginLayout = rootView.findViewById(R.id.loginLayout);
		backButton = rootView.findViewById(R.id.btnBack);
		loginButton = rootView.findViewById(R.id.btnLogin);
		fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
	}

	/**
	 * activity is set by onAttach before this runs. The receiver is unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.registerReceiver(userInfoReceiver, new IntentFilter(
				"com.nd.ktalk.UserDetialInfo"));
	}

	private long startTime = System.currentTimeMillis();

	@Override
	public void onAttach(Activity attachedActivity) {
		super.onAttach(attachedActivity);
		activity = (MainActivity) attachedActivity;
		app = (Happy91CallApplication) attachedActivity.getApplication();
		fragmentManager = activity.getSupportFragmentManager();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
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
			// Login is refused with a toast when no network is available.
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
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the add in bindListeners, which runs each time a view is created.
		fragmentManager.removeOnBackStackChangedListener(backStackListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(userInfoReceiver);
	}
}
