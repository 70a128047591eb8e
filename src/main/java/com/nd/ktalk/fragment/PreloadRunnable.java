/*
 * Requests photos for the dialer adapter's contacts over a window of indices, which starts as 0 to
 * 20 until the public fields are changed.
 */
package com.nd.ktalk.fragment;

import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.DefaultPhotoCache;

/**
 * 预加载联系人头像
 *
 */

class PreloadRunnable implements Runnable {
	
	final DialerFragment host;
	
    public int startIndex;
    public int endIndex;
    
    PreloadRunnable(final DialerFragment fragment) {
    	this.host = fragment;
        startIndex = 0;
        endIndex = 20;
    }

    @Override
    public void run() {
        // Only the start is clamped here; every index below endIndex goes to getContactAt, and
        // only non-null contacts request a photo, with the main handler passed along.
        if (startIndex < 0) {
            startIndex = 0;
        }

        for (int i = startIndex; i < endIndex; ++i) {
            final ContactItem contact = this.host.adapter.getContactAt(i);
            if (contact != null) {
            	DefaultPhotoCache.getInstance(this.host.app).requestPhoto(contact,
                    this.host.mainHandler);
            }
        }
    }
    
}
