/*
 * Starts the dialer search on each text change. It stores the text in the host and, once the
 * host's data and background handler exist, debounces the filter on that handler. It owns the
 * three runnables the search chain uses, created once so removeCallbacks can find them.
 */
package com.nd.ktalk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	
	final DialerFragment host;
	final Runnable searchRunnable;
	final Runnable resetRunnable;
	final Runnable filterRunnable;
	
	SearchTextWatcher(final DialerFragment fragment) {
		this.host = fragment;
		this.searchRunnable = new SearchStartRunnable(this);
		this.resetRunnable = new ResetSelectionRunnable(this);
		this.filterRunnable = new SearchFilterRunnable(this);
	}

	@Override
	public void afterTextChanged(Editable str) {
        final String showNumber = str.toString();
        host.showingNum = showNumber;
        
        // Until contacts, adapter, phone numbers and the background handler all exist, text is
        // recorded but not searched.
        if (host.contacts == null
    		|| host.adapter == null
    		|| host.phoneNumbers == null
    		|| host.spareHandler == null) {
        	return;
        }

        // matchLength is updated right away, before the delayed filter runs.
        host.adapter.matchLength = showNumber.length();
        // Example: typing 1, 3 and 8 within 300 ms cancels the first two posts, so the filter runs
        // once, for 138.
        host.spareHandler.removeCallbacks(this.filterRunnable);
        host.spareHandler.postDelayed(this.filterRunnable, 300L);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
