/*
 * Inserts four calls through ContactUtil, then loads contacts, phone numbers and call history on a
 * separate thread and joins it before checking. "13800138000" and "+86 138-0013-8000" both match
 * 张三's number, so those two calls form one group. The 3000 ms call leads that group and the 1000
 * ms call, which carries the name, comes second. 95588 belongs to no contact and forms a second
 * group with a negative contact id. The call with number "-1" adds no group, since there are only
 * two.
 */
package com.nd.ktalk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.CallLog;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.CallRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Call history grouping: calls are grouped by the contact that owns the number (whatever its
 * formatting), unknown numbers by number, newest group and newest call first.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUtilTest {

	@Test
	public void callsAreGroupedByContactNewestFirst() throws Exception {
		TestContactsProvider contacts = TestContactsProvider.install();
		contacts.addContact("张三", "13800138000");
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContactUtil.insertCallLog(resolver, new CallRecord(-1, "张三", "13800138000", new Date(1000), CallLog.Calls.OUTGOING_TYPE));
		ContactUtil.insertCallLog(resolver, new CallRecord(-1, null, "95588", new Date(2000), CallLog.Calls.MISSED_TYPE));
		ContactUtil.insertCallLog(resolver, new CallRecord(-1, null, "-1", new Date(2500), CallLog.Calls.INCOMING_TYPE));
		ContactUtil.insertCallLog(resolver, new CallRecord(-1, null, "+86 138-0013-8000", new Date(3000), CallLog.Calls.INCOMING_TYPE));

		final TreeMap[] history = new TreeMap[1];
		// Both flags are set before the loads, which read them on the loader thread.
		AppConfig.contactsChanged = true;
		AppConfig.callLogChanged = true;
		Thread loader = new Thread() {
			@Override
			public void run() {
				ContactUtil.loadContacts(resolver);
				ContactUtil.loadPhoneNumbers(resolver);
				history[0] = ContactUtil.getCallHistory(resolver);
			}
		};
		loader.start();
		// The join makes history[0], written on the loader thread, visible here before the
		// asserts.
		loader.join();

		assertEquals(2, history[0].size());
		Iterator<Map.Entry> groups = history[0].entrySet().iterator();
		Map.Entry first = groups.next();
		assertEquals("张三", ((CallHistoryItem) first.getKey()).getContactItem().getContactName());
		ArrayList calls = (ArrayList) first.getValue();
		assertEquals(2, calls.size());
		// The newest call in the contact's group is the one whose number was written as +86
		// 138-0013-8000.
		assertEquals(3000, ((CallRecord) calls.get(0)).getDate().getTime());
		assertEquals("张三", ((CallRecord) calls.get(1)).getName());
		Map.Entry second = groups.next();
		// A negative contact id marks the group of a number that belongs to no contact.
		assertTrue(((CallHistoryItem) second.getKey()).getContactItem().getContactId() < 0);
		assertEquals("95588", ((CallRecord) ((ArrayList) second.getValue()).get(0)).getNumber());
	}
}
