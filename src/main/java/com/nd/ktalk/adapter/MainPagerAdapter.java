/*
 * Supplies the main screen's four pages and reports page changes. getItem builds a new fragment
 * for positions 0 to 3, in the order call history, contacts, dialer, user; any other position
 * gives null. The pager calls setPrimaryItem many times for the same page, so the adapter
 * remembers the last position and tells the listener only when it changes.
 */
package com.nd.ktalk.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.nd.ktalk.fragment.CallHistoryFragment;
import com.nd.ktalk.fragment.ContactFragment;
import com.nd.ktalk.fragment.DialerFragment;
import com.nd.ktalk.fragment.UserFragment;

/**
 * 首页viewpager适配器
 * 
 */
public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private OnPageSelectedListener listener;
    /**
     * Starts at -1 so that the first primary item always counts as a change.
     */
    private int currentPage = -1;

    public MainPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
        case 0:
            fragment = new CallHistoryFragment();
            break;
        case 1:
            fragment = new ContactFragment();
            break;
        case 2:
            fragment = new DialerFragment();
            break;
        case 3:
            fragment = new UserFragment();
            break;
        }
        return fragment;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener l) {
        listener = l;
    }

    /**
     * Must match the four cases in getItem(int).
     */
    @Override
    public int getCount() {
        return 4;
    }

    // 当前页面变化时通知监听器
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPage != position) {
            currentPage = position;
            // currentPage is updated even when no listener is set, so a listener registered later
            // misses changes that have already happened.
            if (listener != null)
                listener.onPageSelected(currentPage, (Fragment) object);
        }
    }

    
}
