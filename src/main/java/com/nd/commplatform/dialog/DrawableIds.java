/*
 * Descriptive names for the images used by the platform screens, including the default icon, the
 * alternating list-row backgrounds and the user item mark.
 */
package com.nd.commplatform.dialog;

import com.nd.ktalk.R;

/**
 * 平台界面所用的图片
 */
public class DrawableIds {
	public static final int defaultIcon = R.drawable.nd_default_icon;
	public static final int itemBackgroundEven = R.drawable.nd_item_bg_even;
	public static final int itemBackgroundOdd = R.drawable.nd_item_bg_odd;
	public static final int morePlatforms = R.drawable.nd_more_platforms;
	public static final int userItemMark = R.drawable.nd_user_item_mark;
}
