/*
 * Seeds two contacts, one with a second home number, and one recent outgoing call, then drives
 * MainActivity's contact tab. The test covers the list order, the letter bar's hint, calling or
 * opening the detail, the detail's call and SMS buttons, starring, the frequent tab and deleting.
 * A second test runs ContactAdapter's pinyin letter index on a thread of its own and checks the
 * first position for each letter, before and after the list changes. Waits use TestSupport.until
 * because loading and deleting finish off the test's call path.
 */
package com.nd.ktalk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.CallingActivity;
import com.nd.ktalk.activity.CommonTelActivity;
import com.nd.ktalk.activity.ContactDetailActivity;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.activity.TestSupport;
import com.nd.ktalk.activity.UiTests;
import com.nd.ktalk.adapter.ContactAdapter;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.TestContactsProvider;
import com.nd.ktalk.view.PinyinNavView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 10: all contacts with the letter bar, opening, star, detail, the frequent tab and deleting;
 * and the pinyin letter index it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

	@Test
	public void contactsOpenStarShowDetailAndDelete() throws Exception {
		// Both flags are process-wide statics, so they are set in the test itself.
		AppConfig.contactsChanged = true;
		AppConfig.callLogChanged = true;
		TestContactsProvider provider = TestContactsProvider.install();
		provider.addContact("张三", "13800138000");
		// addContact's returned id becomes the raw_contact_id of a second data row. data1 and
		// data2 are the columns ContactsContract names Phone.NUMBER and Phone.TYPE.
		long wangWu = provider.addContact("王五", "13700137000");
		ContentValues second = new ContentValues();
		second.put("raw_contact_id", wangWu);
		second.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		second.put("data1", "02088889999");
		second.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, second);
		// A call to the first contact dated now gives the frequent tab a recent group.
		ContentValues recentCall = new ContentValues();
		recentCall.put(CallLog.Calls.NUMBER, "13800138000");
		recentCall.put(CallLog.Calls.DATE, System.currentTimeMillis());
		recentCall.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, recentCall);
		MainActivity activity = UiTests.startMainOffline(RuntimeEnvironment.getApplication());
		activity.findViewById(R.id.btnContact).performClick();
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		// The list loads asynchronously; the test waits until both contacts are in the adapter.
		TestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		ContactAdapter adapter = (ContactAdapter) list.getAdapter();
		// Position 0 is the contact added second, so the list follows letter order rather than
		// insertion order.
		assertEquals("王五", adapter.getContact(0).getContactName());
		// The loading hint is gone once the list has loaded.
		assertEquals(View.GONE, activity.findViewById(R.id.tvLoading).getVisibility());

		// the letter bar: dragging over Z shows the letter
		PinyinNavView nav = (PinyinNavView) activity.findViewById(R.id.pinyinNavView);
		long now = SystemClock.uptimeMillis();
		// 25.5/27 of the height is the middle of the 26th of 27 equal slots, which the hint shows
		// as Z. For example, a 540 px bar gives y = 510.
		float y = nav.getHeight() * 25.5f / 27;
		// DOWN then MOVE on the same spot shows the hint while the finger stays on the bar. UP
		// hides it as INVISIBLE, not GONE.
		nav.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		nav.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, y, 0));
		TextView hint = (TextView) activity.findViewById(R.id.tvPinyinNavShowing);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("Z", hint.getText().toString());
		nav.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.INVISIBLE, hint.getVisibility());

		// one number calls, two open the detail
		list.performItemClick(null, 1, 0);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("13800138000", call.getStringExtra("call_number"));
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());

		// the detail: a call and an SMS button for each number
		ContactDetailActivity detailActivity = Robolectric.buildActivity(ContactDetailActivity.class, detail).setup().get();
		ListView numbers = (ListView) detailActivity.findViewById(android.R.id.list);
		assertEquals(2, numbers.getCount());
		// The expected SMS address is read from the row's own number view, so the check holds
		// whichever of the two numbers sits in row 1.
		View row = numbers.getAdapter().getView(1, null, numbers);
		row.findViewById(R.id.btnSms).performClick();
		Intent sms = shadowOf(detailActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + ((TextView) row.findViewById(R.id.tvNumber)).getText(), sms.getDataString());
		row.findViewById(R.id.btnCall).performClick();
		// The call from the detail carries the contact id as an int extra, equal here to the id
		// addContact returned.
		assertEquals((int) wangWu, shadowOf(detailActivity).getNextStartedActivity().getIntExtra("call_contact_id", 0));

		// the star is saved to the contacts provider
		adapter.getView(1, null, list).findViewById(R.id.imgFavourite).performClick();
		Cursor starred = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME }, ContactsContract.Contacts.STARRED + " = 1", null, null);
		assertTrue(starred.moveToFirst());
		assertEquals("张三", starred.getString(0));

		// the frequent tab: recent calls, favourites, and the common numbers row on top
		activity.findViewById(R.id.btnLeft).performClick();
		final ExpandableListView frequent = (ExpandableListView) activity.findViewById(R.id.frequenterList);
		assertEquals(View.VISIBLE, frequent.getVisibility());
		TestSupport.until(() -> frequent.getExpandableListAdapter().getGroupCount() == 2
				&& frequent.getExpandableListAdapter().getChildrenCount(0) == 1
				&& frequent.getExpandableListAdapter().getChildrenCount(1) == 1);
		// Position 0 is the row on top, which starts CommonTelActivity.
		frequent.performItemClick(null, 0, 0);
		assertEquals(CommonTelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// once the calls are gone, so is the recent group
		activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.btnLeft).performClick();
		TestSupport.until(() -> frequent.getExpandableListAdapter().getGroupCount() == 1);

		// long press, delete
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(options).clickOnItem(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		TestSupport.until(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void letterIndexPointsAtTheFirstContactOfEachLetter() throws Exception {
		// The activity is only built, not created; it serves as the adapter's context.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		// The first position per letter gives A at 0 and B at 1, the Han name before "Bob" at 2,
		// and Z at 4. C has no contact, so it gives -1. The empty name at 3 is not asked about.
		final ContactAdapter adapter = new ContactAdapter(activity, new ArrayList<ContactItem>(Arrays.asList(
				new ContactItem(1, "Anna", 0, false), new ContactItem(2, "白雪", 0, false),
				new ContactItem(3, "Bob", 0, false), new ContactItem(4, "", 0, false),
				new ContactItem(5, "张三", 0, false))));
		// The index is built on its own thread and joined, and join makes everything that thread
		// wrote visible to the reads below.
		Thread indexer = new Thread(adapter::updatePinyinIndex);
		indexer.start();
		indexer.join();

		assertEquals(0, adapter.getIndexOfLetter('A'));
		assertEquals(1, adapter.getIndexOfLetter('B'));
		assertEquals(4, adapter.getIndexOfLetter('Z'));
		assertEquals(-1, adapter.getIndexOfLetter('C'));

		// after a change the index follows the new list
		adapter.setContacts(new ArrayList<ContactItem>(Arrays.asList(
				new ContactItem(2, "白雪", 0, false), new ContactItem(5, "张三", 0, false))));
		indexer = new Thread(adapter::updatePinyinIndex);
		indexer.start();
		indexer.join();
		assertEquals(-1, adapter.getIndexOfLetter('A'));
		assertEquals(0, adapter.getIndexOfLetter('B'));
		assertEquals(1, adapter.getIndexOfLetter('Z'));
	}
}
