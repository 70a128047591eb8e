/*
 * Hosts the main screen, a four-page pager (call history, contacts, dialer, pay) switched by tab
 * buttons and reached after a splash or guide screen. onCreate starts and binds CoreService. On a
 * fresh start it shows a splash and posts NetworkCheckTask; when restored it shows the guide if
 * the version changed, otherwise the main UI. initMainUi registers the content observers and
 * receivers and sets mainInitialized, which onDestroy checks before unregistering them. Push
 * messages arriving in intents are shown as dialogs one at a time, and the back key sends the task
 * to the background.
 */
package com.nd.ktalk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Contacts;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.adapter.MainPagerAdapter;
import com.nd.ktalk.callback.SubmitTask;
import com.nd.ktalk.observer.ContactsObserver;
import com.nd.ktalk.observer.DataChangeObserver;
import com.nd.ktalk.pojo.ContactRecord;
import com.nd.ktalk.pojo.EnvironmentInfo;
import com.nd.ktalk.pojo.PushMessage;
import com.nd.ktalk.service.CoreService;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.PrefsHelper;
import com.nd.ktalk.util.SipUtil;
import com.nd.ktalk.util.StringUtil;
import com.nd.ktalk.view.GuideView;
import com.nd.ktalk.view.MyViewPager;

import java.util.LinkedList;

public class MainActivity extends BaseActivity implements View.OnClickListener{

	private MainPagerAdapter pagerAdapter;
	private android.support.v4.app.FragmentManager fragmentManager; 
	
	private MyViewPager viewPager;
	
	private TextView callHistoryTab;
	private TextView contactTab;
	private TextView dialerTab;
	private TextView payTab;
	
	private ImageView callHistoryIndicator;
	private ImageView contactIndicator;
	private ImageView dialerIndicator;
	private ImageView payIndicator;
	
    private ProgressDialog updateDialog;
    
    private boolean mainInitialized;
    
    /**
     * Bound to the main looper, so the delayed splash task and the observers' callbacks run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ContactsObserver contactObserver;
    private DataChangeObserver dataObserver;
    /**
     * Created with the instance, so the receivers exist before initMainUi registers them.
     */
    private final BroadcastReceiver connectivityReceiver = new NetworkStateReceiver(this);
    private BroadcastReceiver crashReceiver = new CrashInfoReceiver(this);
    
    void showInputDialog(final EnvironmentInfo info){
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_app_crash);
		// The dialog cannot be dismissed by back or outside taps, so it closes only through the
		// listener shared by commit and cancel, which also gets the input box and the crash info.
		dialog.setCancelable(false);
		
		final EditText input = (EditText)dialog.findViewById(R.id.input);
		final Button commit = (Button)dialog.findViewById(R.id.commit);
		final Button cancel = (Button)dialog.findViewById(R.id.cancel);
		
		FeedbackDialogListener listener = new FeedbackDialogListener(this, dialog, input, info);
		commit.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
		dialog.show();
	}
    
    void showPushDialog(final LinkedList pushList){
    	// A null or empty list shows nothing.
    	if(pushList == null || pushList.isEmpty()){
    		return;
    	}
    	
		PushMessage pm;
		// Both branches remove and return the first message; LinkedList.pop only exists from
		// Gingerbread on, so older versions use get(0) and remove(0).
		if(AppConfig.sdkVersion >= Build.VERSION_CODES.GINGERBREAD){
			pm = (PushMessage)pushList.pop();
		}else{
			pm = (PushMessage)pushList.get(0);
			pushList.remove(0);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(pm.title);
		// Both buttons get the rest of the list, and the dialog cannot be closed without choosing
		// one of them.
		builder.setMessage(pm.body)
			.setCancelable(false)
				.setPositiveButton("确定", new NextPushListener(this, pushList))
				.setNegativeButton("更多", new ClearAndPromoteListener(this, pushList));
		
		builder.create().show();
	}
	
	final void updateTabSelection(int tabId){
		// Clears every tab and indicator first, so afterwards exactly one is selected when tabId
		// matches a case, and none otherwise.
		callHistoryTab.setSelected(false);
		contactTab.setSelected(false);
		dialerTab.setSelected(false);
		payTab.setSelected(false);
		
		callHistoryIndicator.setVisibility(View.INVISIBLE);
		contactIndicator.setVisibility(View.INVISIBLE);
		dialerIndicator.setVisibility(View.INVISIBLE);
		payIndicator.setVisibility(View.INVISIBLE);
		
		switch(tabId){
		case R.id.btnCallHistory:
			callHistoryTab.setSelected(true);
			callHistoryIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.btnContact:
			contactTab.setSelected(true);
			contactIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.btnDialer:
			dialerTab.setSelected(true);
			dialerIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.btnPay:
			payTab.setSelected(true);
			payIndicator.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Set from each new intent's "showingNum" extra; null when the extra is absent.
	 */
	String showingNum;
	
	/**
	 * Static, so the number outlives this activity instance until bindPendingNumber sends it.
	 */
	static String pendingBindNumber;
	
	final void showGuide(){
		// Replaces whatever content is showing with the guide layout.
		setContentView(R.layout.layout_guide);
		
		GuideView guideView = (GuideView)findViewById(R.id.guideView);
		ImageView point1 = (ImageView)findViewById(R.id.point1);
		// The first dot starts selected; GuideDotListener receives all three dots.
		point1.setSelected(true);
		ImageView point2 = (ImageView)findViewById(R.id.point2);
		ImageView point3 = (ImageView)findViewById(R.id.point3);
		
		View login = findViewById(R.id.btnLogin);
		View bind = findViewById(R.id.btnBind);
		
		EditText phoneNum = (EditText)findViewById(R.id.etPhoneNum);
		phoneNum.setOnEditorActionListener(new EditorActionListener(this, bind));
		
		phoneNum.addTextChangedListener(new DigitsTextWatcher(this, bind));
		
		GuideClickListener guideClick = new GuideClickListener(this);
		login.setOnClickListener(guideClick);
		bind.setOnClickListener(guideClick);
		
		guideView.setOnScreenShowingListener(new GuideDotListener(this, point1, point2, point3));
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if(tm!=null){
			// The field keeps the raw line number, which may be null or empty, while the text box
			// gets StringUtil.extractDigits of it.
			pendingBindNumber = tm.getLine1Number();
			if(!TextUtils.isEmpty(pendingBindNumber)){
				phoneNum.setText(StringUtil.extractDigits(pendingBindNumber));
			}
		}
	}
	
	/**
	 * 已登录时把引导页输入的号码绑定到账号，只发一次
	 */
	final void bindPendingNumber(){
		if(pendingBindNumber != null && app.isLoggedIn()){
			ContactRecord phoneInfo = new ContactRecord();
			phoneInfo.setPhoneNum(pendingBindNumber);
			// Cleared before the request starts, so a later loadData call, such as one from
			// onNewIntent, does not send it again; while logged out the number is kept for a later
			// call.
			pendingBindNumber = null;
			new SubmitTask(phoneInfo, new ShowUserDetailCallback(this)).execute();
		}
	}
	
	/**
	 * 初始化主界面并记录当前版本号
	 */
	final void showMainAndSaveVersion(){
		initMainUi();

		PrefsHelper prefsHelper = new PrefsHelper(this, "app_preferences");
		// Stores a fixed version string under "version" in the "app_preferences" preferences.
		prefsHelper.putString("version", "20120903");
	}
	
	private void findViews(){
		viewPager = (MyViewPager)findViewById(R.id.mainViewPager);
		
		callHistoryTab = (TextView)findViewById(R.id.btnCallHistory);
		contactTab = (TextView)findViewById(R.id.btnContact);
		dialerTab = (TextView)findViewById(R.id.btnDialer);
		payTab = (TextView)findViewById(R.id.btnPay);
		
		callHistoryIndicator = (ImageView)findViewById(R.id.indicatorCallHistory);
		contactIndicator = (ImageView)findViewById(R.id.indicatorContact);
		dialerIndicator = (ImageView)findViewById(R.id.indicatorDialer);
		payIndicator = (ImageView)findViewById(R.id.indicatorPay);
	}
	
	private void setListeners(){
		callHistoryTab.setOnClickListener(this);
		contactTab.setOnClickListener(this);
		dialerTab.setOnClickListener(this);
		payTab.setOnClickListener(this);
		
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	private void registerContentObservers(){
		contactObserver = new ContactsObserver(handler);
		dataObserver = new DataChangeObserver(handler);
		
		ContentResolver resolver = getContentResolver();
		// Above Donut the newer contacts provider is watched, and on Donut or older the legacy
		// Contacts.Photos URI is; the true flag also reports changes under each URI.
		if(AppConfig.sdkVersion > Build.VERSION_CODES.DONUT){
			resolver.registerContentObserver(Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"), true, contactObserver);
		}else{
			resolver.registerContentObserver(Contacts.Photos.CONTENT_URI, true, contactObserver);
		}
		// Call log changes go to the separate data observer.
		resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, dataObserver);
	}
	
	final void initMainUi(){
		setContentView(R.layout.main);
		
		findViews();
		setListeners();
		
		registerContentObservers();
		
		// Receivers and the content observers above are registered only here, which is why
		// onDestroy unregisters them only when mainInitialized is set.
		registerReceiver(pushReceiver, new IntentFilter("com.nd.ktalk.ACTION_PUSH_RECEIVER"));
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		registerReceiver(crashReceiver, new IntentFilter("com.nd.ktalk.ACTION_APP_CRASH"));
		
		// With four pages, a limit of 3 keeps every page alive while any one of them is shown.
		viewPager.setOffscreenPageLimit(3);
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new MainPagerAdapter(fragmentManager);
		pagerAdapter.setOnPageSelectedListener(new FragmentSwitchListener(this));
		viewPager.setAdapter(pagerAdapter);
		
		// loadData uses viewPager and dialerTab, so findViews must have run first.
		loadData();
		
		// Logs in only when not yet logged in and the network is up.
		if(!app.isLoggedIn() && app.isNetworkAvailable()){
			login();
		}
		
		// Set last, after every registration above.
		mainInitialized = true;
	}
	
	/**
	 * 切换到拨号页；已登录时绑定引导页输入的号码
	 */
	public void loadData() {
		// Index 2 is the dialer page, the same index onClick uses for btnDialer.
		viewPager.setCurrentItem(2);
		dialerTab.setSelected(true);
		bindPendingNumber();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Maps the tabs in order to pages 0 to 3: call history, contacts, dialer, pay. An
		// unmatched id changes no page, yet updateTabSelection still clears every tab.
		switch(id){
		case R.id.btnCallHistory:
			viewPager.setCurrentItem(0);
			break;
		case R.id.btnContact:
			viewPager.setCurrentItem(1);
			break;
		case R.id.btnDialer:
			viewPager.setCurrentItem(2);
			break;
		case R.id.btnPay:
			viewPager.setCurrentItem(3);
			break;
		}
		updateTabSelection(id);
	}
	
	private final BroadcastReceiver pushReceiver = new PushReceiver(this);
	
	private final ServiceConnection serviceConnection = new CoreServiceConnection(this);
	public CoreService coreService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		long start = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		
		startService(new Intent(this, CoreService.class));
		// Started as well as bound, so the service keeps running while unbound until stopService
		// in onDestroy.
		bindService(new Intent(this, CoreService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		
		// True only when restored from state written by onSaveInstanceState, which always stores
		// true; a fresh start shows the splash.
		boolean showSplash = savedInstanceState != null?savedInstanceState.getBoolean("isShowedSplash"):false;
		if(showSplash){
			if(app.isVersionChanged()){
				showGuide();
			}else{
				initMainUi();
			}
		}else{
			ImageView splashView = new ImageView(this);
			splashView.setBackgroundColor(Color.GREEN);
			splashView.setImageResource(R.drawable.splash);
			setContentView(splashView);
			// After 2000 ms NetworkCheckTask runs on the main thread.
			handler.postDelayed(new NetworkCheckTask(this), 2000L);
		}
		
		DebugLog.debug("MainActivity", "MainActivity onCreate use time=" + (System.currentTimeMillis() - start));
  }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Any failure during teardown is swallowed, and resetAppFlags runs in finally either way.
		try{
			unbindService(serviceConnection);
			stopService(new Intent(this, CoreService.class));
			SipUtil.getInstance(app).unregister();

			// Receivers and observers exist only if the main UI was built.
			if(mainInitialized){
				unregisterReceiver(pushReceiver);
				unregisterReceiver(connectivityReceiver);
				unregisterReceiver(crashReceiver);
				getContentResolver().unregisterContentObserver(contactObserver);
				getContentResolver().unregisterContentObserver(dataObserver);
			}
		}catch(Exception e){
			
		}finally{
			app.resetAppFlags();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Keeps the activity alive in the background instead of finishing it, so a back press
			// does not lead to onDestroy.
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if(intent.getBooleanExtra("update", false)){
			// One progress dialog is created and then reused for later update intents; the user
			// can cancel it.
			if(updateDialog == null){
				updateDialog = ProgressDialog.show(this, "", "正在后台下载更新...", true);
				updateDialog.setCancelable(true);
			}
			updateDialog.show();
		}
		
		PushMessage pm = (PushMessage)intent.getSerializableExtra("pushMessage");
		
    int id = intent.getIntExtra("notifyId", -1);
    DebugLog.error("MainActivity", "notifyId="+id+"; pushMessage="+pm);
		// -1 is the default when there is no notifyId extra, and in that case no notification is
		// cancelled.
		if(id!=-1){
			cancelNotification(id);
		}
		
		if(pm!=null){
			// Wrapped in a one-item list so showPushDialog handles it like any queued push.
			LinkedList pmList = new LinkedList();
			pmList.add(pm);
			showPushDialog(pmList);
		}
		
		showingNum = intent.getStringExtra("showingNum");
		
		// Only value 2 is handled: it calls loadData, which goes to the dialer page and binds any
		// pending number.
		switch(intent.getIntExtra("GotoMainActivity", -1)){
		case 2:
			loadData();
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks the splash as already shown, which onCreate reads on recreation.
		outState.putBoolean("isShowedSplash", true);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the update dialog whenever the activity leaves the screen; a later update
		// intent shows it again.
		if(updateDialog != null){
			updateDialog.dismiss();
		}
	}
}
