/*
 * Opens the permission-setting screen through PanelController with id 1110 and no parameters.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * 打开权限设置界面
 */
public class PermissionSettingLauncher {
	public static void open(Context context) {
		PanelController.startPanelActivity(context, 4, 1110, null);
	}
}
