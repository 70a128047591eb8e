/*
 * Debounces list scrolling into one photo preload: each scroll resets the window of a single
 * CallHistoryPreloadRunnable and reschedules it on the host handler.
 */
package com.nd.ktalk.fragment;

import android.widget.AbsListView;

class CallHistoryScrollListener implements AbsListView.OnScrollListener {
	
	final CallHistoryFragment host;
	
	final CallHistoryPreloadRunnable preloadTask;
	
	CallHistoryScrollListener(final CallHistoryFragment fragment) {
		this.host = fragment;
		this.preloadTask = new CallHistoryPreloadRunnable(this);
	}

    //加载可视范围的item
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {
        if (host.historyAdapter == null) {
            return;
        }

        // Example: first visible 30 with 12 visible sets the window to 20 through 52; the runnable
        // clamps any end that falls outside the list.
        this.preloadTask.startIndex = firstVisibleItem - 10;
        this.preloadTask.endIndex = firstVisibleItem + visibleItemCount + 10;
        // Removing the pending run first means only the last scroll within 100 ms triggers
        // loading.
        host.handler.removeCallbacks(this.preloadTask);
        host.handler.postDelayed(this.preloadTask, 100);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
}
