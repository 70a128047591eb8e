/*
 * Requests contact photos for a window of call history groups; CallHistoryScrollListener sets the
 * window and schedules the run.
 */
package com.nd.ktalk.fragment;

import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.DefaultPhotoCache;

class CallHistoryPreloadRunnable implements Runnable {
	
    public int startIndex;
    public int endIndex;
    
    final CallHistoryScrollListener listener;
    
    CallHistoryPreloadRunnable(final CallHistoryScrollListener listener) {
    	this.listener = listener;
    }

    @Override
    public void run() {
        // Both ends are clamped to the group range. Example: first visible 3 with 8 visible gives
        // -7 to 21, so start becomes 0; with 15 groups the loop covers 0 to 14.
        if (startIndex < 0) {
            startIndex = 0;
        }

        final int total = listener.host.historyAdapter.getGroupCount();
        if (endIndex >= total) {
            endIndex = total;
        }

        for (int i = startIndex; i < endIndex; ++i) {
        	final ContactItem contact = listener.host.historyAdapter.getContact(i);
            if (contact != null) {
            	DefaultPhotoCache.getInstance(listener.host.app).requestPhoto(contact,
            			listener.host.handler);
            }
        }
    }
    
}
