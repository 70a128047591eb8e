/*
 * Debounces dialer list scrolling into one photo preload by resetting the window of the host's
 * scroll task and reposting it on the main handler.
 */
package com.nd.ktalk.fragment;

import android.widget.AbsListView;

/**
 * 拨号盘列表滑动监听
 * 
 */
class DialerScrollListener implements AbsListView.OnScrollListener {
    
    final DialerFragment host;
    
    DialerScrollListener(final DialerFragment fragment) {
        this.host = fragment;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {
        if (host.adapter == null) {
            return;
        }
        
        //可见范围前后各扩展10个item，延迟启动拉取头像任务
        host.scrollTask.startIndex = firstVisibleItem - 10;
        // Example: first visible 5 with 10 visible gives -5 to 25.
        host.scrollTask.endIndex = firstVisibleItem + visibleItemCount + 10;
        // Dropping the pending task first means only the last scroll within 100 ms runs it.
        host.mainHandler.removeCallbacks(host.scrollTask);
        host.mainHandler.postDelayed(host.scrollTask, 100);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }
    
}
