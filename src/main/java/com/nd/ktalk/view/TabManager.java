/*
 * Shows one fragment per TabHost tab in the container view and swaps them as the selected tab
 * changes. addTab records each tab in tabInfos by tag and detaches any fragment already present
 * under that tag. onTabChanged detaches currentTab's fragment and attaches the new one, creating
 * the fragment the first time its tab is selected.
 */
package com.nd.ktalk.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import java.util.HashMap;

public class TabManager implements TabHost.OnTabChangeListener {
    private final FragmentActivity activity;
    private final TabHost tabHost;
    private final int containerId;
    private final HashMap tabInfos = new HashMap();
    TabInfo currentTab;

    public TabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
        super();
        this.activity = activity;
        this.tabHost = tabHost;
        this.tabHost.setOnTabChangedListener(this);
        this.containerId = containerId;
    }

    public void addTab(TabHost.TabSpec spec, Class clss, Bundle args) {
        spec.setContent(new TabFactory(activity));
        String tag = spec.getTag();
        TabInfo tabInfo = new TabInfo(tag, clss, args);

        // Check to see if we already have a fragment for this tab.
        // If so, deactivate it.
        tabInfo.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Detaching leaves only the selected tab showing, and onTabChanged reattaches this
        // fragment when its tab is picked.
        if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.detach(tabInfo.fragment);
            ft.commit();
        }

        // The entry is stored before tabHost.addTab so that onTabChanged can find it if the host
        // reports a change while adding.
        tabInfos.put(tag, tabInfo);
        tabHost.addTab(spec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo tabInfo = (TabInfo) tabInfos.get(tabId);
        // Reselecting the current tab does nothing, while an unknown tabId gives null, which
        // detaches the current fragment and leaves no tab showing.
        if (currentTab != tabInfo) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (currentTab != null && currentTab.fragment != null) {
                ft.detach(currentTab.fragment);
            }
            if (tabInfo != null) {
                if (tabInfo.fragment == null) {
                    tabInfo.fragment = Fragment.instantiate(activity, tabInfo.tabClass.getName(), tabInfo.args);
                    ft.add(containerId, tabInfo.fragment, tabInfo.tag);
                } else {
                    ft.attach(tabInfo.fragment);
                }
            }

            currentTab = tabInfo;
            ft.commit();
            // Runs the commit at once, so the new fragment is added before this method returns.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }
}
