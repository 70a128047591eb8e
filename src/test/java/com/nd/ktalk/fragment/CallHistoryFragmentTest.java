/*
 * Seeds the test contacts provider and the call log, then drives MainActivity's call history
 * screen through grouping, the all and missed buttons, calling from a group and from the detail,
 * and three ways of deleting. The adapter is reached through the expandable list and checked after
 * each step. A second test builds CallHistoryAdapter directly over a hand-made map to check the
 * missed filter on its own. Both helpers create calls at chosen ages, so the order of calls is
 * fixed.
 */
package com.nd.ktalk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.CallHistoryDetailActivity;
import com.nd.ktalk.activity.CallingActivity;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.activity.TestSupport;
import com.nd.ktalk.activity.UiTests;
import com.nd.ktalk.adapter.CallHistoryAdapter;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.CallRecord;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.TestContactsProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 9: call history grouped by contact, all or missed, detail, call from a group, delete; and the
 * missed-call filter it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryFragmentTest {

	/**
	 * Inserts one call log row through the application's content resolver, dated minutesAgo before
	 * now. For example, 60 gives now minus 3,600,000 ms.
	 */
	private static void addCall(String number, long minutesAgo, int type) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000);
		values.put(CallLog.Calls.TYPE, type);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	@Test
	public void groupsFilterOpenCallAndDelete() throws Exception {
		// Both flags are process-wide statics, so they are set at the start of the test rather
		// than relying on what an earlier test left in them.
		AppConfig.contactsChanged = true;
		AppConfig.callLogChanged = true;
		// Only the first number belongs to a contact; the other numbers stay unknown.
		TestContactsProvider.install().addContact("张三", "13800138000");
		// The calls are an hour apart, newest first: the contact's missed then outgoing call, one
		// landline call, and one mobile number twice, once written with +86 and separators.
		addCall("13800138000", 60, CallLog.Calls.MISSED_TYPE);
		addCall("13800138000", 120, CallLog.Calls.OUTGOING_TYPE);
		addCall("02088889999", 180, CallLog.Calls.INCOMING_TYPE);
		addCall("13912345678", 240, CallLog.Calls.INCOMING_TYPE);
		addCall("+86 139-1234-5678", 300, CallLog.Calls.INCOMING_TYPE);
		MainActivity activity = UiTests.startMainOffline(RuntimeEnvironment.getApplication());
		activity.findViewById(R.id.btnCallHistory).performClick();
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list);
		// Loading is asynchronous, so the test waits for exactly three groups: the contact, the
		// landline, and the mobile number merged with its prefixed form.
		TestSupport.until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
		final CallHistoryAdapter adapter = (CallHistoryAdapter) list.getExpandableListAdapter();
		// Group 0 is the contact, whose latest call, 60 minutes ago, is the newest of all.
		assertEquals("张三", adapter.getContact(0).getContactName());
		assertEquals(2, adapter.getChildrenCount(0));
		// the same unknown number with its country code joins that number's group
		assertEquals(2, adapter.getChildrenCount(2));

		// missed only, then all again
		activity.findViewById(R.id.btn_call_history_right).performClick();
		// Only the contact's group has a missed call as its latest call.
		assertEquals(1, adapter.getGroupCount());
		activity.findViewById(R.id.btn_call_history_left).performClick();
		assertEquals(3, adapter.getGroupCount());

		// a tap on a group calls its latest number
		list.performItemClick(null, 1, 0);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("02088889999", call.getStringExtra("call_number"));

		// the row button opens the detail, whose rows call back
		adapter.getGroupView(0, false, null, list).findViewById(R.id.btn_callhistory_edit).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		// The detail is built from the intent that was started, so it gets the extras the list
		// sent.
		CallHistoryDetailActivity detailActivity = Robolectric.buildActivity(CallHistoryDetailActivity.class, detail).setup().get();
		ListView records = (ListView) detailActivity.findViewById(android.R.id.list);
		assertEquals(2, records.getCount());
		// Row 1 is the older record, the outgoing call. The call intent carries the record's
		// number and the group's contact id.
		records.performItemClick(null, 1, 0);
		call = shadowOf(detailActivity).getNextStartedActivity();
		assertEquals("13800138000", call.getStringExtra("call_number"));
		assertEquals(adapter.getContact(0).getContactId(), call.getIntExtra("call_contact_id", 0));

		// long press, delete: the unknown number's group goes
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(5, options.getListView().getCount());
		shadowOf(options).clickOnItem(4);
		TestSupport.until(() -> adapter.getGroupCount() == 2);

		// edit mode: the row button deletes
		activity.findViewById(R.id.btnEdit).performClick();
		// In edit mode the same row button deletes. Group 1 is now the mobile number group,
		// leaving the contact alone.
		adapter.getGroupView(1, false, null, list).findViewById(R.id.btn_callhistory_edit).performClick();
		TestSupport.until(() -> adapter.getGroupCount() == 1);

		// the menu's clear all, confirmed
		assertTrue(shadowOf(activity).clickMenuItem(R.id.call_history_clear_all));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Clear all, once confirmed, empties the adapter, again asynchronously.
		TestSupport.until(() -> adapter.getGroupCount() == 0);
	}

	@Test
	public void missedFilterKeepsGroupsWhoseLatestCallWasMissed() {
		// The activity is only built, not created; it serves as the adapter's context.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		TreeMap<CallHistoryItem, ArrayList<CallRecord>> history = new TreeMap<CallHistoryItem, ArrayList<CallRecord>>();
		// Only group 1 has a missed call as its first, latest record. Group 2 has a missed call
		// but in an older record, and group 3 has only an outgoing call.
		CallHistoryItem missedLast = group(history, 1, 10, CallLog.Calls.MISSED_TYPE, CallLog.Calls.INCOMING_TYPE);
		group(history, 2, 20, CallLog.Calls.INCOMING_TYPE, CallLog.Calls.MISSED_TYPE);
		group(history, 3, 30, CallLog.Calls.OUTGOING_TYPE);
		CallHistoryAdapter adapter = new CallHistoryAdapter(activity, history);

		// The filter works on the adapter's own groups: on, only group 1 is left; off, all three
		// come back.
		adapter.applyFilter(true);
		assertEquals(1, adapter.getGroupCount());
		assertEquals(missedLast, adapter.getGroupKey(0));
		adapter.applyFilter(false);
		assertEquals(3, adapter.getGroupCount());
	}

	/** A contact's group, its records newest first, the first one minutesAgo. */
	private static CallHistoryItem group(TreeMap<CallHistoryItem, ArrayList<CallRecord>> history, int id, int minutesAgo, Integer... types) {
		// The multiplier is long, so the product is computed in long. For example, 30 minutes
		// gives 1,800,000 ms.
		Date date = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
		ArrayList<CallRecord> records = new ArrayList<CallRecord>();
		for (int type : types) {
			// Record ids are list positions 0, 1 and so on, every record shares the group's date,
			// and the number is "1380000000" plus the id, e.g. "13800000002" for id 2.
			records.add(new CallRecord(records.size(), "c" + id, "1380000000" + id, date, type));
		}
		// The map's order comes from CallHistoryItem's own ordering, which the adapter then reads.
		CallHistoryItem item = new CallHistoryItem(new ContactItem(id, "c" + id, 0, false), date);
		history.put(item, records);
		return item;
	}
}
