/*
 * TabHost that inflates view_fragment_tabview into itself at construction and hands each addTab
 * call to a TabManager. The TabManager is created on the first addTab and reused for every later
 * tab.
 */
package com.nd.ktalk.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.nd.ktalk.R;

public class FragmentTabView extends TabHost {
	public FragmentTabView(Context context) {
		super(context);
		// The context has to be a FragmentActivity; any other context fails this cast at
		// construction.
		this.activity = (FragmentActivity) context;
		initLayout();
	}

	public FragmentTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (FragmentActivity) context;
		initLayout();
	}

	private FragmentActivity activity;

	private TabManager tabHelper;

	private void initLayout() {
		// The layout is inflated with this host as its root, so its views exist before any tab is
		// added.
		activity.getLayoutInflater().inflate(R.layout.view_fragment_tabview,
				this);
	}

	public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		if (tabHelper == null) {
			tabHelper = new TabManager(activity, this, android.R.attr.theme);
		}
		tabHelper.addTab(tabSpec, fragmentClass, args);
	}
}
