/*
 * Descriptive names for the platform layouts. They cover the login screen in frame, landscape and
 * portrait forms, account-list rows, platform icons, the personal center and its custom rows, the
 * third-party account screens, the download progress dialog, the operation menu and the outer
 * frame.
 */
package com.nd.commplatform.dialog;

import com.nd.ktalk.R;

/**
 * 平台界面所用的布局
 */
public class LayoutIds {
	public static final int loginFrame = R.layout.nd_account_login;
	public static final int loginLandscape = R.layout.nd_account_login_land;
	public static final int loginPortrait = R.layout.nd_account_login_portrait;
	public static final int accountListItem = R.layout.nd_account_login_item;
	public static final int platformIcon = R.layout.nd_thirdplatform_item;
	public static final int personalCenter = R.layout.nd_more_more;
	public static final int personalCenterCustomItem = R.layout.nd_more_more_item;
	public static final int thirdAccountEntry = R.layout.nd_account_bind;
	public static final int thirdAccountInput = R.layout.nd_account_other_login;
	public static final int thirdAccountBind = R.layout.nd_account_bind_bind;
	public static final int download_progress_dialog = R.layout.nd_version_update;
	/**
	 * PlatformResources.LayoutIds.choiceDialog reuses this same layout.
	 */
	public static final int operationMenu = R.layout.nd_more_info_edit_head_dialog;
	public static final int frame = R.layout.nd_frame;
}
