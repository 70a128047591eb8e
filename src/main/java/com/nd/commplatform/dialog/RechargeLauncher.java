/*
 * Opens the balance recharge screen through PanelController with id 1114 and no parameters.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * 打开余额充值界面
 */
public class RechargeLauncher {
	public static void open(Context context) {
		PanelController.startPanelActivity(context, 4, 1114, null);
	}
}
