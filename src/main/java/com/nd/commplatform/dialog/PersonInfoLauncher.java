/*
 * Opens the personal-information screen through PanelController with id 1108 and no parameters.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * 打开个人信息界面
 */
public class PersonInfoLauncher {
	public static void open(Context context) {
		PanelController.startPanelActivity(context, 4, 1108, null);
	}
}
