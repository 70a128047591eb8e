/*
 * One horizontal consumption-record row whose four text views (title, amount, time, product) are
 * added left to right in that order and exposed as final fields for callers to fill.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消费记录的一行
 */
public class NdPayRecordListItem extends LinearLayout {
	public final TextView titleText;
	public final TextView amountText;
	public final TextView timeText;
	public final TextView productText;

	public NdPayRecordListItem(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		titleText = new TextView(context);
		addView(titleText);
		amountText = new TextView(context);
		addView(amountText);
		timeText = new TextView(context);
		addView(timeText);
		productText = new TextView(context);
		addView(productText);
	}
}
