/*
 * Runs on the worker looper thread. On any message it rebuilds a table from contact id to phone
 * number using the core service's phone list, stores it behind a soft reference in the list
 * adapter, and posts a refresh to the UI thread.
 */
package com.nd.ktalk.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.ktalk.pojo.PhoneNumber;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;

class ContactCacheHandler extends Handler {
	final Runnable refreshTask = new RefreshRunnable(this);
	final LooperThread thread;

	ContactCacheHandler(LooperThread thread, Looper looper) {
		super(looper);
		this.thread = thread;
	}

	public void handleMessage(Message message) {
		Hashtable table;
		ArrayList numbers = thread.adapter.activity.coreService.getPhoneNumberList();
		// A missing or empty list leaves the old cache as it is and posts no refresh.
		if (numbers == null || numbers.size() <= 0)
			return;

		// 按联系人编号建立号码索引
		table = new Hashtable();
		for (Object item : numbers) {
			PhoneNumber number = (PhoneNumber) item;
			// When a contact has several numbers, only the last one in list order is kept, because
			// put replaces the earlier entry.
			table.put(number.getContactId(), number);
		}
		thread.adapter.cache = new SoftReference(table);
		thread.adapter.uiHandler.post(refreshTask);
	}
}
