/*
 * Shows contacts in two tabs: a frequent tab, an expandable list holding a "recent" group from
 * call history and a "favourite" group of starred contacts under a fixed header row, and a full
 * contact list with a pinyin index bar. A popup menu offers restore, backup and add-contact
 * actions. A background thread starts when the fragment is constructed and is interrupted in
 * onDestroy. A receiver for the core service's "allData" broadcast is registered in onCreate.
 * refreshContactList needs allContacts set first; it regroups, feeds both adapters and posts an
 * index task to workerHandler, so that handler must be assigned by then.
 */
package com.nd.ktalk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.ContactDetailActivity;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.adapter.ContactAdapter;
import com.nd.ktalk.adapter.ContactGroupAdapter;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.PhoneNumber;
import com.nd.ktalk.util.ContactSyncManager;
import com.nd.ktalk.util.ContactUtil;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.DensityUtil;
import com.nd.ktalk.view.PinyinNavView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

/**
 * 通话联系
 * @ClassName:ContactFragment
 */
public class ContactFragment extends ListFragment implements OnClickListener{
	MainActivity activity;
	Happy91CallApplication app;
	private View rightTab;
	TextView navHintText;
	private TextView loadingText;
	private View leftTab;
	ListView contactList;
	private View topBar;
	PopupWindow popupMenu;
	PinyinNavView pinyinNavView;
	ExpandableListView frequentList;
	
	ContactGroupAdapter frequentAdapter;
	ContactAdapter contactAdapter;
	/**
	 * Set by showNavHint to the first visible contact row, saved in onSaveInstanceState and
	 * restored in onCreate.
	 */
	int showingPosition;
	/**
	 * Holds the groups keyed "recent" and "favourite". The same map is passed to the group
	 * adapter, and groupContacts rewrites it in place rather than replacing it.
	 */
	private final Hashtable groupedContacts = new Hashtable<String, ArrayList<ContactItem>>();
	final Handler uiHandler = new ContactHandler(this, Looper.getMainLooper());
	/**
	 * Created and started when the fragment is constructed, so it runs before any view exists.
	 */
	private Thread loadThread = new LooperThread(this);

	/**
	 * Starts false, which matches bindViews selecting the right tab; the show*Tab guards use it so
	 * a repeated tap changes nothing.
	 */
	boolean frequentTabSelected;
	Handler workerHandler;
	ArrayList allContacts;
	ImageButton moreButton;
	final Runnable hideHintTask = new HideViewRunnable(this);
	private long creationTime = System.currentTimeMillis();
	private final BroadcastReceiver syncReceiver = new ContactChangeReceiver(this);


	public ContactFragment() {
		loadThread.setPriority(Thread.NORM_PRIORITY);
		loadThread.start();
	}
	
	private void bindListeners() {
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		// One scroll listener is shared by both lists and the index-bar touch listener, so all
		// three work through the same instance.
		ContactScrollListener contactScrollListener = new ContactScrollListener(this);
		contactList.setOnScrollListener(contactScrollListener);
		frequentList.setOnScrollListener(contactScrollListener);
		ContactLongClickListener contactLongClickListener = new ContactLongClickListener(this);
		contactList.setOnItemLongClickListener(contactLongClickListener);
		frequentList.setOnItemLongClickListener(contactLongClickListener);
		//A,B,C...标记滑动处理
		pinyinNavView.setOnTouchListener(new PinyinNavTouchListener(this, contactScrollListener));
		frequentList.setOnGroupClickListener(new ContactGroupClickListener(this));
		frequentList.setOnChildClickListener(new ContactChildClickListener(this));
		frequentList.setOnItemClickListener(new ContactCommonTelClickListener(this));
	}

  
	private void groupContacts() {
		//最近联系人
		ArrayList recentContacts = getRecentContacts();
		// "recent" is only written when there is at least one entry, and removed otherwise.
		// "favourite" is always written, even when empty.
		if(recentContacts.size()>0)
		groupedContacts.put("recent" , recentContacts);
		else
		groupedContacts.remove("recent");
		//收藏
		ArrayList favouriteContacts = new ArrayList();
		// allContacts must be non-null here, otherwise the loop throws NullPointerException.
		ArrayList<ContactItem> contacts = allContacts; 
		for(ContactItem ci : contacts) {
			if(ci.isStarred()) {
				favouriteContacts.add(ci);
			}
		}
		groupedContacts.put("favourite", favouriteContacts);

	}

	private ArrayList getRecentContacts() {
		// The recent group follows the iteration order of the call-history map's key set.
		Set<CallHistoryItem> keySet = activity.coreService.getCallHistory().keySet();
		ArrayList recentContacts = new ArrayList();
		for(CallHistoryItem chi : keySet) {
			ContactItem ci = chi.getContactItem();
			// History entries whose contact id is not positive are skipped, so numbers with no
			// matching contact never appear as recent.
			if(ci.getContactId()>0) {
				recentContacts.add(ci);
				// The check runs after adding, so at most five contacts are kept: the fifth add
				// makes the size 5, 5 > 4, and the loop stops.
				if (recentContacts.size() > 4) {
					break;
				}
			}
		}
		return recentContacts;
	}

	private void showPopupMenu() {
		// The popup is built once and reused; later calls only show it again.
		if(popupMenu == null ) {
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.layout_fragment_contact_popup, null);
			               
		    View topRightMenuBackup = popupView.findViewById(R.id.topRightMenuBackup);
		    View topRightMenuRestore = popupView.findViewById(R.id.topRightMenuRestore);
		    View topRightMenuAdd = popupView.findViewById(R.id.topRightMenuAdd);
		    topRightMenuAdd.setOnClickListener(this);
		    
		    topRightMenuBackup.setOnClickListener(this);
		    topRightMenuRestore.setOnClickListener(this);
		    
		    
		    // Width is 120 dp converted to pixels for this display; the last argument makes the
		    // popup focusable.
		    popupMenu = new PopupWindow(popupView, 
		    		(int)DensityUtil.dipToPx(activity, 120),
		 		    LayoutParams.WRAP_CONTENT, true);
		    // A transparent background drawable lets the window receive outside touches, so
		    // tapping outside dismisses it.
		    popupMenu.setBackgroundDrawable(new ColorDrawable(0x00000000));
		    popupMenu.setOutsideTouchable(true);
		    popupMenu.setOnDismissListener(new ContactPopupDismissListener(this));
		}
		
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);  
		// The visible frame's top is the status bar height; the popup's y is that plus the top
		// bar's bottom, e.g. 50 + 96 = 146 px.
		int statusBarHeight = rect.top;
		popupMenu.showAtLocation(contactList, Gravity.RIGHT | Gravity.TOP, 0, statusBarHeight+topBar.getBottom());
		moreButton.setSelected(true);
	}
	
	
	private void dismissPopupMenu() {
		if(popupMenu != null) {
			// Dismissal runs 300 ms later on the popup's content view instead of immediately.
			popupMenu.getContentView().postDelayed(new DismissPopupRunnable(this), 300);
		}
	}
	
	private void showFrequentTab() {
		if(!frequentTabSelected) {
			leftTab.setSelected(true);
			rightTab.setSelected(false);
			frequentTabSelected = true;
			frequentList.setVisibility(View.VISIBLE);
			contactList.setVisibility(View.GONE);
		}
	}
	
	private void showContactsTab() {
		if(frequentTabSelected) {
			leftTab.setSelected(false);
			rightTab.setSelected(true);
			frequentTabSelected = false;
			frequentList.setVisibility(View.GONE);
			contactList.setVisibility(View.VISIBLE);
		}
	}
	
	final void refreshContactList() {
		//隐藏textView loading
		loadingText.setVisibility(View.GONE);
		// Groups are rebuilt before either adapter is updated, so both see the same contact list.
		groupContacts();
		if(contactAdapter == null ) {
			contactAdapter = new ContactAdapter(activity, allContacts);
			setListAdapter(contactAdapter);
		} else {
			contactAdapter.setContacts(allContacts);
		}
		DebugLog.debug("ContactFragment", "##allContactDataList.size = "+allContacts.size()+"; adapter count = "+contactAdapter.getCount());
		// workerHandler is used without a null check here, unlike in backupContactsToServer.
		workerHandler.post(new PinyinIndexRunnable(this));
		
		// The header row is added only when the adapter is first created; on older platform
		// versions headers must be added before setAdapter.
		if(frequentAdapter == null) {
			frequentAdapter = new ContactGroupAdapter(activity, frequentList, groupedContacts);
			View layout = activity.getLayoutInflater().inflate(R.layout.item_contact_people, null);
			TextView contactName = (TextView) layout.findViewById(R.id.tvContactName);
			ImageView imgFavourite = (ImageView) layout.findViewById(R.id.imgFavourite);
			ImageView imgHead = (ImageView) layout.findViewById(R.id.imgHead);
			ImageView imgShowDetial = (ImageView) layout.findViewById(R.id.imgShowDetial);
			imgShowDetial.setVisibility(View.INVISIBLE);
			imgFavourite.setImageResource(R.drawable.ic_goto);
			contactName.setText("\u5e38\u7528\u7535\u8bdd");
			imgHead.setBackgroundResource(R.drawable.ic_common_tel);
			frequentList.addHeaderView(layout);
			frequentList.setAdapter(frequentAdapter);
		} else {
			frequentAdapter.setContacts(groupedContacts);
			// A group may have gone, so the list must learn the new group count before expanding.
			frequentAdapter.notifyDataSetChanged();
		}
		
		// Runs on every refresh, so groups collapsed by the user open again after each reload.
		frequentAdapter.expandAllGroups();
	}

    private void syncContactsToLocal() {
    	// A download already in progress only shows a toast, so a second restore does not start.
    	if (ContactSyncManager.getInstance(app).isDownloading()) {
    		Toast.makeText(app.getApplicationContext(), "\u6b63\u5728\u540c\u6b65\u8054\u7cfb\u4eba\u5230\u672c\u5730", Toast.LENGTH_SHORT).show();
    	} else {
    		ContactSyncManager.getInstance(app).startDownload();
    	}
    }
      
    private void backupContactsToServer() {
    	if (ContactSyncManager.getInstance(app).isUploading()) {
    		Toast.makeText(app.getApplicationContext(), "\u6b63\u5728\u540c\u6b65\u8054\u7cfb\u4eba\u5230\u670d\u52a1\u5668", Toast.LENGTH_SHORT).show();
    	} else {
    		// The upload task is posted only once workerHandler has been set.
    		if (workerHandler != null )
    			workerHandler.post(new ContactBackupTask(this));
    	}
    }
    
	private void bindViews(View v) {
		loadingText = (TextView)v.findViewById(R.id.tvLoading);
		contactList = (ListView)v.findViewById(android.R.id.list);
		leftTab = v.findViewById(R.id.btnLeft);
		rightTab = v.findViewById(R.id.btnRight);
		// The contacts tab starts selected, which matches frequentTabSelected being false.
		rightTab.setSelected(true);
		moreButton = (ImageButton)v.findViewById(R.id.btnMore);
		frequentList = (ExpandableListView)v.findViewById(R.id.frequenterList);
		navHintText = (TextView)v.findViewById(R.id.tvPinyinNavShowing);
		pinyinNavView = (PinyinNavView)v.findViewById(R.id.pinyinNavView);
		topBar = v.findViewById(R.id.top);
	}

    /**
     * 单击联系人,联系人只有一个电话则直接拨号，否则显示更多信息
     * @param contactItem
     */
	void openContact(ContactItem contactItem)	{
		// A contact's matched number is dialled directly with no phone-number query.
		PhoneNumber defaultNumber = contactItem.getMatchNumber();
	  	if (defaultNumber != null) {
			activity.call(contactItem.getContactId(), defaultNumber.getNumber());
	  	} else {
	  		//查找联系人的电话号码,如果只有一个号码，默认为该号码,如果多于一个显示更多信息
	  		ArrayList<PhoneNumber> phones = ContactUtil.getPhoneNumbers(activity.getContentResolver(), contactItem.getContactId());
	  		// Exactly one number dials at once; zero or several open the detail screen with the
	  		// contact.
	  		if (phones.size() == 1) {
	  			PhoneNumber pn = phones.get(0);
	  			activity.call(pn.getContactId(), pn.getNumber());
	  		} else {
		  		Intent i = new Intent(activity, ContactDetailActivity.class);
		  		i.putExtra("ContactItem", contactItem);
		  		activity.startActivity(i);
	  		}
	  	}
	}
	
	void showNavHint(String c) {
		navHintText.setVisibility(View.VISIBLE);
		// Records the top visible row when the hint is shown, and that value is saved with the
		// instance state.
		showingPosition = contactList.getFirstVisiblePosition();
		navHintText.setText(c);
	}
	
	private void registerSyncReceiver() {
    	// The activity and the application are assigned here, during onCreate, before
    	// onViewCreated and reloadData use them.
    	activity = (MainActivity) getActivity();
    	app = (Happy91CallApplication) activity.getApplication();
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.nd.ktalk.service.CoreService.allData");
    	activity.registerReceiver(syncReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact, null);
	}
	
	public void reloadData() {
	    if (activity.coreService != null) {
	    	activity.coreService.scheduleDataLoad();
	    }
	}
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
        	showingPosition = savedInstanceState.getInt("showingPosition");
        }
        registerSyncReceiver();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);//绑定控件
		bindListeners();//绑定事件
		reloadData();
		DebugLog.debug("ContactFragment", "use time="+(System.currentTimeMillis()-creationTime));
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A null contact for the tapped position is ignored.
		ContactItem ci = contactAdapter.getContact(position);
		if (ci != null)
			openContact(ci);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("showingPosition", showingPosition);
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btnLeft:
			// Both tab buttons request a reload before switching tabs, even when that tab is
			// already showing.
			reloadData();
			showFrequentTab();
			break;
		case R.id.btnRight:
			reloadData();
			showContactsTab();
			break;
		case R.id.btnMore:
			showPopupMenu();
			break;
		case R.id.topRightMenuRestore://恢复
			syncContactsToLocal();
			dismissPopupMenu();
			break;
		case R.id.topRightMenuBackup://备份
			backupContactsToServer();
			dismissPopupMenu();
			break;
		case R.id.topRightMenuAdd://添加联系人
			// An insert intent on the contacts people URI asks the system to open a new-contact
			// editor.
			intent = new Intent(Intent.ACTION_INSERT);
			intent.setData(Uri.parse("content://contacts/people"));
			startActivity(intent);
			dismissPopupMenu();
			break;
		default:
			break;
		}			
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Adapters are notified at once so existing rows redraw while the scheduled load is
		// pending.
		reloadData();
		if(contactAdapter!=null)
			contactAdapter.notifyDataSetChanged();
		if (frequentAdapter != null) {
			frequentAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        // The background thread is interrupted before the receiver is unregistered from the same
        // activity it was registered on.
        loadThread.interrupt();
        activity.unregisterReceiver(syncReceiver);
	}
}
