/*
 * Reacts to list scrolling in two debounced ways. It loads photos for rows near the visible
 * window, and on the contacts tab it shows a floating first-letter hint that hides itself after a
 * pause.
 */
package com.nd.ktalk.fragment;

import android.widget.AbsListView;

import com.nd.ktalk.util.StringUtil;

class ContactScrollListener implements AbsListView.OnScrollListener {

	final ContactFragment fragment;
	private final VisibleItemsLoader scrollRunnable;
	
	ContactScrollListener(ContactFragment fragment){
		this.fragment = fragment;
		scrollRunnable = new VisibleItemsLoader(this);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.contactAdapter != null) {

			// 滑动停止后延迟加载可视项附近的照片
			scrollRunnable.start = firstVisibleItem - 10;
			// The window spans ten rows on each side. For example, a first visible row of 25 with
			// 8 rows shown gives start 15 and end 43; the loader clamps these later.
			scrollRunnable.end = firstVisibleItem +  visibleItemCount + 10;
			
			// Removing and then reposting means the load runs only after 100 ms pass with no
			// further scroll callback.
			fragment.uiHandler.removeCallbacks(scrollRunnable);
			fragment.uiHandler.postDelayed(scrollRunnable, 100);
			
			// The hint is only refreshed when the top row changes, not on every scroll callback.
			if(fragment.showingPosition != firstVisibleItem)
			{
				fragment.showingPosition = firstVisibleItem;
				
				if (!fragment.frequentTabSelected) {

					String firstLetter = StringUtil
							.getFirstLetter(fragment.contactAdapter.getContact(
									firstVisibleItem).getContactName());
					if (firstLetter.length() > 0) {
						char firstChar = firstLetter.charAt(0);
						// 在这里显示小浮标
						fragment.showNavHint(String.valueOf(firstChar));
									
				        // Same debounce: hideHintTask runs 500 ms after the top row last changed.
				        fragment.uiHandler.removeCallbacks(fragment.hideHintTask);
				        fragment.uiHandler.postDelayed(fragment.hideHintTask, 500);
					}
				}				
			}		
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// do nothing
	}
}
