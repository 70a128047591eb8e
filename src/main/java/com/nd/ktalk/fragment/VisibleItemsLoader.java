/*
 * Requests a photo from the default photo cache for each contact in the row range from start to
 * end, which the scroll listener sets before posting this runnable.
 */
package com.nd.ktalk.fragment;

import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.DefaultPhotoCache;

class VisibleItemsLoader implements Runnable {
	public int start;
	public int end;
	
	private final ContactScrollListener listener;
	
	VisibleItemsLoader(ContactScrollListener listener){
		this.listener = listener;
	}

	@Override
	public void run() 
	{
		// Clamps the range to the list: a start of -7 becomes 0, and an end of 43 with 30 rows
		// becomes 30.
		if (start < 0) {
			start = 0;
		}
		
		int count = listener.fragment.contactAdapter.getCount();
		if (end > count) {
			end = count;
		}
		
		for (int i = start; i < end; i++) {
			ContactItem contact;
			if (listener.fragment.frequentTabSelected) {
				// On the frequent tab, row i maps to adapter item i - 1, as it does in the
				// long-press listener.
				contact = listener.fragment.frequentAdapter.getContactAt(i - 1);
			} else {
				contact = listener.fragment.contactAdapter.getContact(i);
			}
			
			if(contact != null){
				DefaultPhotoCache.getInstance(listener.fragment.app).requestPhoto(contact, listener.fragment.uiHandler);
			}
		}		
	}
}
