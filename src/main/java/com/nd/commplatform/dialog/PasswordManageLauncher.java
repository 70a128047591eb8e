/*
 * Opens the authorisation-management screen through PanelController with id 1102 and no
 * parameters.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * 打开授权管理界面
 */
public class PasswordManageLauncher {
	public static void open(Context context) {
		PanelController.startPanelActivity(context, 4, 1102, null);
	}
}
