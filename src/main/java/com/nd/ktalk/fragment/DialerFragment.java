/*
 * Drives the dial pad screen: it picks the normal or circular pad from DialerSettings, attaches a
 * search text watcher to the number input, and fills an expandable contact list with recent,
 * favourite and all-contact groups. Setup follows the lifecycle: onCreate starts a low-priority
 * worker thread and registers the data broadcast receiver, onCreateView builds the list footer,
 * and onViewCreated binds views, listeners and the pad mode. UI work goes through mainHandler on
 * the main looper, and searchResults is shared between threads. onDestroy cancels the timer,
 * interrupts the worker and unregisters the receiver.
 */
package com.nd.ktalk.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.ContactDetailActivity;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.adapter.ContactListAdapter;
import com.nd.ktalk.audio.DialerSettings;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.PhoneNumber;
import com.nd.ktalk.util.ContactUtil;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.DensityUtil;
import com.nd.ktalk.util.StringUtil;
import com.nd.ktalk.util.T9KeyMap;
import com.nd.ktalk.view.CircularDialerView;
import com.nd.ktalk.view.NormalDialerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class DialerFragment extends Fragment {
	View toggleButton;
	private View addButton;
	NormalDialerView normalDialer;
	EditText showNumberInput;
	private View showNumberLayout;
	CircularDialerView circularDialer;
	ExpandableListView contactView;
	MainActivity activity;

	boolean circularMode;
	Happy91CallApplication app;

	/**
	 * Number shown in the input; it survives recreation through instance state, and only a
	 * non-empty value is saved or restored.
	 */
	String showingNum = "";

	private static final String TAG = "DialerFragment";
	private static final String KEY_SHOWING_NUM = "showingNum";
	private static final String GROUP_RECENTCALL = "recent";
	private static final String GROUP_FAVOURITE = "favourite";
	static final String GROUP_CONTACT = "contact";

	ContactListAdapter adapter;
	private EditText defaultNumberInput;

	private boolean textWatcherAdded;

	ArrayList<ContactItem> contacts;

	ArrayList<PhoneNumber> phoneNumbers;
	// Filled on the spare thread and copied on the UI thread, so each call holds the list's lock.
	final List searchResults = Collections.synchronizedList(new ArrayList());

	/**
	 * A cancelled Timer cannot take new tasks, so once onDestroy() runs this instance can no longer
	 * schedule on it.
	 */
	private final Timer timer = new Timer();
	final PreloadRunnable scrollTask = new PreloadRunnable(this);
	/**
	 * Bound to the main looper, so its messages and posted runnables run on the UI thread
	 * whichever thread sends them.
	 */
	final Handler mainHandler = new DialerHandler(this, Looper.getMainLooper());
	Handler spareHandler;
	/**
	 * Started at minimum priority in initService and interrupted in onDestroy.
	 */
	private final Thread workerThread = new DialerLooperThread(this);

	private final BroadcastReceiver allDataReceiver = new DialerDataReceiver(
			this);
	private DialerSettings dialerSettings;

	private final TextWatcher textWatcher = new SearchTextWatcher(this);

	private TextView footerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dialer, null);
		// activity is already set because initService runs in onCreate, which comes before
		// onCreateView.
		footerView = new TextView(activity);
		footerView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		// 15 dp converted to pixels for top and bottom padding; the text size is given in raw
		// pixels, 20 px, so it does not scale with density.
		int padding = (int) DensityUtil.dipToPx(activity, 15);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setTextColor(0xFF888888);
		footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		footerView.setText("已经到底部了");
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initService();
		// Restores the number typed before recreation; a missing or empty saved value keeps the
		// default empty string.
		if (savedInstanceState != null) {
			String str = savedInstanceState.getString(KEY_SHOWING_NUM);
			if (!TextUtils.isEmpty(str)) {
				showingNum = str;
			}
		}
	}

	public void setDialNumber(final String num) {
		showNumberInput.setText(num);
		// Puts the cursor after the last digit.
		showNumberInput.setSelection(num.length());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (!TextUtils.isEmpty(showingNum)) {
			outState.putString(KEY_SHOWING_NUM, showingNum);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The pad setting may have changed while paused; refreshDialerMode runs only when it
		// differs, because it clears the typed number.
		boolean circularPanel = dialerSettings.isDialerPanel();
		if (circularMode != circularPanel) {
			circularMode = circularPanel;
			refreshDialerMode();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		workerThread.interrupt();
		activity.unregisterReceiver(allDataReceiver);
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		findViews(rootView);
		setListeners();
		circularMode = dialerSettings.isDialerPanel();
		refreshDialerMode();
		contactView.addFooterView(footerView);
		// Applied after refreshDialerMode, which clears the input, so the restored number is not
		// wiped.
		if (!TextUtils.isEmpty(showingNum)) {
			showNumberInput.setText(showingNum);
		}
		DebugLog.debug(TAG, "use time="
				+ (System.currentTimeMillis() - startTime));
	}

	private void refreshDialerMode() {
		// showNumberInput is still null on the first call from onViewCreated, so the clear only
		// affects later mode switches.
		if (showNumberInput != null) {
			showNumberInput.setText("");
		}
		// Every pad part is hidden first, then only the parts of the chosen mode are shown again.
		normalDialer.setVisibility(View.GONE);
		circularDialer.setVisibility(View.GONE);
		toggleButton.setVisibility(View.GONE);
		showNumberLayout.setVisibility(View.GONE);
		if (circularMode) {
			circularDialer.setVisibility(View.VISIBLE);
			toggleButton.setVisibility(View.VISIBLE);
			showNumberLayout.setVisibility(View.VISIBLE);
			// The circular input is looked up through the activity, not through the fragment's
			// root view.
			showNumberInput = (EditText) activity
					.findViewById(R.id.circularDialerShowNumber);
			circularDialer.setEtShowNumber(showNumberInput);
			// An open circular dial is toggled and the toggle button's selected state flipped with
			// it, keeping the two in step.
			if (!circularDialer.isHidden()) {
				toggleButton.setSelected(!toggleButton.isSelected());
				circularDialer.toggle();
			}
		} else {
			normalDialer.setVisibility(View.VISIBLE);
			showNumberInput = normalDialer.getNumberInput();
			// After a switch to the normal pad its keypad is always left visible.
			if (!normalDialer.isKeypadVisible()) {
				normalDialer.toggleKeypad();
			}
		}
		// Remembers the first input used, so attachTextWatcher can tell it apart from an input
		// picked in a later mode.
		if (defaultNumberInput == null) {
			defaultNumberInput = showNumberInput;
		}
		attachTextWatcher();
	}

	@SuppressWarnings("unchecked")
	private ArrayList<ContactItem> getFavouriteContacts() {
		ArrayList<ContactItem> favourList = new ArrayList<ContactItem>();
		// Starred contacts are kept in the order they have in contacts.
		for (ContactItem item : contacts) {
			if (item.isStarred()) {
				favourList.add(item);
			}
		}
		return favourList;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<ContactItem> getRecentContacts() {
		ArrayList<ContactItem> recentList = new ArrayList<ContactItem>();
		// Walks the call history keys in the map's iteration order and skips contacts whose id is
		// 0 or negative. The size check follows the add, so the loop stops once five contacts are
		// collected.
		for (CallHistoryItem item : (Set<CallHistoryItem>) activity.coreService
				.getCallHistory().keySet()) {
			ContactItem contact = item.getContactItem();
			if (contact.getContactId() <= 0) {
				continue;
			}
			recentList.add(contact);
			if (recentList.size() > 4) {
				break;
			}
		}
		return recentList;
	}

	final void refreshContactList() {
		// Does nothing until both the activity and the list view exist.
		if (activity == null || contactView == null) {
			return;
		}
		// The adapter is created once with the contact group; later calls only replace that
		// group's data.
		if (adapter == null) {
			adapter = new ContactListAdapter(activity, contactView,
					GROUP_CONTACT, contacts);
			contactView.setAdapter(adapter);
		} else {
			adapter.updateGroup(GROUP_CONTACT, contacts);
		}
		// An empty favourite or recent result removes that group, so it shows no stale contacts.
		adapter.clearCache();

		ArrayList<ContactItem> favourList = getFavouriteContacts();
		adapter.updateGroup(GROUP_FAVOURITE, favourList);
		// recent call history
		ArrayList<ContactItem> recentList = getRecentContacts();
		adapter.updateGroup(GROUP_RECENTCALL, recentList);
		adapter.expandAllGroups();
		// Any pending preload is removed before a new one is posted 100 ms later, so a burst of
		// refreshes runs it only once.
		mainHandler.removeCallbacks(scrollTask);
		mainHandler.postDelayed(scrollTask, 100L);
	}

	// keeps the contacts whose name letter at each typed position matches the T9 key
	@SuppressWarnings("unchecked")
	ArrayList filterByPinyin(ArrayList list, String digits, int digitCount) {
		// A null or empty list, or no digits left, ends the recursion and returns the list
		// unchanged.
		if (list == null || list.size() <= 0 || TextUtils.isEmpty(digits)) {
			return list;
		}
		char num = digits.charAt(0);
		// A digit with no letters in the T9 map stops filtering and keeps the current list.
		String letters = (String) T9KeyMap.t9Map.get(num);
		if (letters == null) {
			return list;
		}
		String restDigits = digits.substring(1, digits.length());
		// This is the name index for the current digit. With digitCount 3 and digits "23", pos is 0
		// for '2' and 1 for '3'. digits may not be longer than digitCount, or pos goes negative.
		int pos = digitCount - digits.length();
		ArrayList newList = new ArrayList<ContactItem>();
		// Results are grouped in the key's letter order; a contact is kept when the pinyin of its
		// name character at pos starts with that letter, and names too short to have a character
		// at pos are dropped.
		for (char letter : letters.toCharArray()) {
			for (ContactItem c : (ArrayList<ContactItem>) list) {
				String name = c.getContactName();
				if (name.length() > pos) {
					if (StringUtil.toPinyin(name.charAt(pos)).startsWith(
							String.valueOf(letter))) {
						newList.add(c);
					}
				}
			}
		}
		// Recurses on the remaining digits with the narrowed list, so each digit filters one more
		// name position.
		return filterByPinyin(newList, restDigits, digitCount);
	}

	private long startTime = System.currentTimeMillis();

	/**
	 * activity is set from getActivity() here, and every later use of activity depends on this having run.
	 */
	private void initService() {
		workerThread.setPriority(Thread.MIN_PRIORITY);
		workerThread.start();
		// getActivity() returns the attached activity here, since onCreate runs after attachment.
		activity = (MainActivity) getActivity();
		dialerSettings = new DialerSettings(activity);
		app = (Happy91CallApplication) activity.getApplication();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nd.ktalk.service.CoreService.allData");
		// The receiver is paired with unregisterReceiver in onDestroy().
		activity.registerReceiver(allDataReceiver, filter);
	}

	private void findViews(View rootView) {
		contactView = (ExpandableListView) rootView
				.findViewById(R.id.lv_fragment_dialer);
		normalDialer = (NormalDialerView) rootView
				.findViewById(R.id.normalDialerView);
		circularDialer = (CircularDialerView) rootView
				.findViewById(R.id.circularDialerView);
		addButton = rootView.findViewById(R.id.circularDialerAdd);
		showNumberLayout = rootView.findViewById(R.id.showNumberLayout);
		toggleButton = rootView.findViewById(R.id.btnCircularToggle);
	}

	private void attachTextWatcher() {
		if (showNumberInput == defaultNumberInput && !textWatcherAdded) {
			showNumberInput.addTextChangedListener(textWatcher);
		}
		if (showNumberInput != defaultNumberInput && !textWatcherAdded) {
			// default text watcher added, and attach new text watcher
			showNumberInput.addTextChangedListener(textWatcher);
			textWatcherAdded = true;
		}
	}

	void dialContact(ContactItem contact) {
		// A contact that already has a matched number is called with it directly.
		PhoneNumber number = contact.getMatchNumber();
		if (number != null) {
			activity.call(contact.getContactId(), number.getNumber());
		} else {
			ContentResolver resolver = activity.getContentResolver();
			ArrayList<PhoneNumber> phones = ContactUtil.getPhoneNumbers(
					resolver, contact.getContactId());
			// Exactly one stored number is dialled at once; zero or several numbers open the
			// contact detail screen instead.
			if (phones.size() == 1) {
				PhoneNumber phone = phones.get(0);
				activity.call(phone.getContactId(), phone.getNumber());
			} else {
				Intent intent = new Intent(activity, ContactDetailActivity.class);
				intent.putExtra("ContactItem", contact);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Each listener is given this fragment so it can reach the fragment's package-private fields.
	 */
	private void setListeners() {
		toggleButton.setOnClickListener(new ToggleClickListener(this));
		addButton.setOnClickListener(new AddContactClickListener(this));
		contactView.setOnGroupClickListener(new GroupClickListener(this));
		contactView.setOnChildClickListener(new ChildClickListener(this));
		contactView.setOnTouchListener(new DialerTouchListener(this));
		DialerScrollListener listener = new DialerScrollListener(this);
		contactView.setOnScrollListener(listener);
		circularDialer.setOnKeyClickListener(new DialerKeyListener(this));
	}
}
