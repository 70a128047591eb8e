/*
 * One horizontal recharge-record row: title, amount, time and type text views are added left to
 * right in that order and exposed as final fields for callers to set.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 充值记录的一行
 */
public class NdRechargeListItem extends LinearLayout {
	public final TextView titleText;
	public final TextView amountText;
	public final TextView timeText;
	public final TextView typeText;

	public NdRechargeListItem(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		titleText = new TextView(context);
		addView(titleText);
		amountText = new TextView(context);
		addView(amountText);
		timeText = new TextView(context);
		addView(timeText);
		typeText = new TextView(context);
		addView(typeText);
	}
}
