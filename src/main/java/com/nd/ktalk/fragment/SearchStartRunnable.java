package com.nd.ktalk.fragment;

import com.nd.ktalk.pojo.ContactItem;

import java.util.ArrayList;

class SearchStartRunnable implements Runnable {
	
	final SearchTextWatcher watcher;
	
	SearchStartRunnable(final SearchTextWatcher watcher) {
		this.watcher = watcher;
	}
	
	@Override
	public void run() {
        if (this.watcher.host.adapter != null) {
        	// The results are copied so the adapter does not hold searchResults, which the filter
        	// clears on its own thread.
        	final ArrayList<ContactItem> temp = new ArrayList<ContactItem>();
        	temp.addAll(this.watcher.host.searchResults);
            this.watcher.host.adapter.updateGroup("search", temp);
        }
	}
	
}
