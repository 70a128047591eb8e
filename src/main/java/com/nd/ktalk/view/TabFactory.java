/*
 * Gives a TabHost an empty, zero-sized view for any tag.
 */
package com.nd.ktalk.view;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 为每个标签返回一个空视图，标签内容由Fragment显示
 */
public class TabFactory implements TabHost.TabContentFactory {
	private final Context context;

	public TabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// Zero minimums keep the placeholder from taking space.
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
