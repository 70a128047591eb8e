/*
 * Handles touches on ContactFragment's pinyin letter bar: the letter under the finger's y position
 * drives the pressed look, a floating hint, and a jump of the contact list to that letter's first
 * entry. The jump is followed by a manual onScroll call on the given scroll listener.
 */
package com.nd.ktalk.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.nd.ktalk.R;
import com.nd.ktalk.util.DebugLog;

class PinyinNavTouchListener implements View.OnTouchListener {
    final ContactFragment owner;

    PinyinNavTouchListener(ContactFragment owner, AbsListView.OnScrollListener listener) {
        super();
        this.owner = owner;
        this.scrollListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The letter is read for every action, so down, move and up events all trigger the jump
        // below.
        char c = owner.pinyinNavView.getLetterAt((int) event.getY());
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            owner.pinyinNavView.setTextColor(0xffffffff);
            owner.pinyinNavView.setBackgroundResource(R.color.bg_pinyin_nav_pressed);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            owner.pinyinNavView.setTextColor(0xff000000);
            owner.pinyinNavView.setBackgroundResource(0);
            owner.navHintText.setVisibility(View.INVISIBLE);
            break;
        case MotionEvent.ACTION_MOVE:
            owner.showNavHint(String.valueOf(c));
            break;
        }

        // Jumps only when an adapter exists and the letter has an entry; a negative index means
        // the letter has none.
        if (owner.contactAdapter != null) {
            int position = owner.contactAdapter.getIndexOfLetter(c); // find position by letter

            DebugLog.error("ContactFragment", "pinyin nav position=" + position);
            if (position >= 0) {
                owner.contactList.setSelection(position);
                int firstVisible = owner.contactList.getFirstVisiblePosition();
                int lastVisible = owner.contactList.getLastVisiblePosition();
                // setSelection does not report a scroll, so the listener is called by hand with
                // the new visible range; for example, first 10 and last 17 give a visible count of
                // 8.
                scrollListener.onScroll(owner.contactList, firstVisible, lastVisible
                        - firstVisible + 1, owner.contactAdapter.getCount());
            }
        }

        // Returns false so the bar's own touch handling still runs.
        return false;
    }

    private final AbsListView.OnScrollListener scrollListener;

}
