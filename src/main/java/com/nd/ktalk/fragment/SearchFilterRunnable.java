/*
 * Builds the dialer search results on the background looper after SearchTextWatcher's 300 ms
 * delay. It clears the shared result list, adds pinyin matches for the typed text, then adds
 * number matches. Last, it posts the UI-thread runnables that reset the list position and hand a
 * copy of the results to the adapter.
 */
package com.nd.ktalk.fragment;

import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.PhoneNumber;

import java.util.ArrayList;

class SearchFilterRunnable implements Runnable {
	
	final SearchTextWatcher watcher;
	
	SearchFilterRunnable(final SearchTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		this.watcher.host.searchResults.clear();
        // With empty text the results stay empty, yet the search runnable is still posted, so the
        // adapter's search group is emptied.
        if (this.watcher.host.showingNum.length() > 0) {
            int inputLength = this.watcher.host.showingNum.length();
            
            final ArrayList<ContactItem> results = this.watcher.host
        		.filterByPinyin(this.watcher.host.contacts,
        				this.watcher.host.showingNum, inputLength);
            this.watcher.host.searchResults.addAll(results);
            if (this.watcher.host.phoneNumbers != null) {
                ContactItem newContact;
                // A phone number that contains the typed digits anywhere adds a copy of its
                // owning contact, with that number as the match. The shared contact stays
                // unchanged.
                for (final PhoneNumber pn : this.watcher.host.phoneNumbers) {
                    // Example: typed 138 matches 13812345678 at index 0 and 0138 at index 1; each
                    // matching number adds its own copy, so one contact may appear several times.
                    if (pn.getNumber().indexOf(this.watcher.host.showingNum) >= 0) {
                        for (final ContactItem contact : this.watcher.host.contacts) {
                            if (pn.getContactId() == contact.getContactId()) {
                                newContact = contact.copy();
                                newContact.setMatchNumber(pn);
                                this.watcher.host.searchResults.add(newContact);
                            }
                        }
                    }
                }
            }

            if (this.watcher.host.searchResults.size() > 0) {
                // The selection is reset only when there is something to show.
                this.watcher.host.activity.runOnUiThread(this.watcher.resetRunnable);
            }
        }
        
        this.watcher.host.activity.runOnUiThread(this.watcher.searchRunnable);
        this.watcher.host.adapter.setKeyword(this.watcher.host.showingNum);
	}
	
}
