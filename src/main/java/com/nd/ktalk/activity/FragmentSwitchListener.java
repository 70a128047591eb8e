/*
 * Reacts to pager page changes for MainActivity. Page 2 hands any pending activity.showingNum to
 * the DialerFragment and clears it, so the number is applied once. Page 3 asks the UserFragment to
 * refresh, and other pages are ignored.
 */
package com.nd.ktalk.activity;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.ktalk.adapter.OnPageSelectedListener;
import com.nd.ktalk.fragment.DialerFragment;
import com.nd.ktalk.fragment.UserFragment;

class FragmentSwitchListener implements OnPageSelectedListener {

    final MainActivity activity;
    
    FragmentSwitchListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageSelected(int position, Fragment newFragment) {
        switch(position) {
            
            // The cast assumes page 2 holds a DialerFragment; any other fragment there throws
            // ClassCastException.
            case 2:
                if (!TextUtils.isEmpty(activity.showingNum)) {
                    ((DialerFragment) newFragment).setDialNumber(activity.showingNum);
                    activity.showingNum = null;
                }
                break;
            case 3:
                ((UserFragment) newFragment).refreshUserData();
                break;
            default:
                break;
        }
    }

}
