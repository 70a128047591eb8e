/*
 * Keeps MainActivity's tab buttons in step with the ViewPager: each selected page index maps to
 * its button id, which updateTabSelection highlights.
 */
package com.nd.ktalk.activity;

import android.support.v4.view.ViewPager;

import com.nd.ktalk.R;

class MainPageChangeListener implements ViewPager.OnPageChangeListener
{
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
        // Pages 0 to 3 map to call history, contacts, dialer and pay; any other index leaves 0,
        // which is still passed to updateTabSelection.
        int buttonId = 0;
        switch (position)
        {
        case 0:
            buttonId = R.id.btnCallHistory;
            break;
        case 1:
            buttonId = R.id.btnContact;
            break;
        case 2:
            buttonId = R.id.btnDialer;
            break;
        case 3:
            buttonId = R.id.btnPay;
            break;
        }
        activity.updateTabSelection(buttonId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

}
