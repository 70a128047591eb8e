/*
 * Descriptive names for the dimension resources used to lay out the platform icon area.
 */
package com.nd.commplatform.dialog;

import com.nd.ktalk.R;

/**
 * 平台界面所用的尺寸
 */
public class DimenIds {
	public static final int platformAreaMargin = R.dimen.nd_platform_area_margin;
	public static final int platformIconSize = R.dimen.nd_platform_icon_size;
	public static final int platformIconMargin = R.dimen.nd_platform_icon_margin;
}
