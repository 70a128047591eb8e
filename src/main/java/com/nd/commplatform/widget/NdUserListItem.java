/*
 * One horizontal user-list row: avatar image, name, subtitle and an indicator image are added left
 * to right in that order and exposed as final fields for callers to fill.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用户列表的一行：头像、名字、说明与指示图标
 */
public class NdUserListItem extends LinearLayout {
	public final ImageView iconImage;
	public final TextView nameText;
	public final TextView subtitleText;
	public final ImageView indicatorImage;

	public NdUserListItem(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		iconImage = new ImageView(context);
		addView(iconImage);
		nameText = new TextView(context);
		addView(nameText);
		subtitleText = new TextView(context);
		addView(subtitleText);
		indicatorImage = new ImageView(context);
		addView(indicatorImage);
	}
}
