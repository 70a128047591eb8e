/*
 * One horizontal message-list row built in code: icon, title, summary, time and unread mark are
 * added left to right in that order and exposed as public final fields for callers to fill.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消息列表的一行：图标、标题、摘要、时间与未读标记
 */
public class NdMessageListItem extends LinearLayout {
	public final ImageView iconImage;
	public final TextView titleText;
	public final TextView summaryText;
	public final TextView timeText;
	public final View markView;

	public NdMessageListItem(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		iconImage = new ImageView(context);
		addView(iconImage);
		titleText = new TextView(context);
		addView(titleText);
		summaryText = new TextView(context);
		addView(summaryText);
		timeText = new TextView(context);
		addView(timeText);
		// A bare View serves as the unread mark; its look and visibility are left to callers.
		markView = new View(context);
		addView(markView);
	}
}
