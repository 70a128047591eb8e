/*
 * Reloads a phone book, then contacts, phone numbers and call history through the service's
 * content resolver, on the worker looper. It stores the results into the service fields,
 * broadcasts the "allData" action so listeners can re-read them through the getters, and then
 * clears the global change flags.
 */
package com.nd.ktalk.service;

import android.content.Intent;
import android.util.Log;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.util.CommonTelBook;
import com.nd.ktalk.util.ContactUtil;

class DataLoadRunnable implements Runnable {
	DataLoadRunnable(CoreService service) {
		this.service = service;
		allDataIntent = new Intent("com.nd.ktalk.service.CoreService.allData");
	}

	Intent allDataIntent;

	final CoreService service;

	@Override
	public void run() {
		// This flag makes scheduleDataLoad drop requests while the load runs.
		service.loading = true;
		long start = System.currentTimeMillis();
		Log.e("CoreService", "start loading data....");

		CommonTelBook.loadEntries(service.app);

		service.contactList = ContactUtil.loadContacts(service.getContentResolver());
		service.phoneNumberList = ContactUtil.loadPhoneNumbers(service.getContentResolver());
		service.callHistory = ContactUtil.getCallHistory(service.getContentResolver());

		// The broadcast goes out only after all three fields have been assigned, so a receiver
		// sees a complete set.
		service.sendBroadcast(allDataIntent);
		Log.e("CoreService", "loading data finished! use time=" + (System.currentTimeMillis() - start));
		service.loading = false;

		// The flags are cleared after the load, so changes signalled during it are marked as
		// handled too.
		AppConfig.contactsChanged = false;
		AppConfig.callLogChanged = false;
	}
}
