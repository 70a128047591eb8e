/*
 * Opens the combined recharge and consumption record screen through PanelController with id 1113
 * and no parameters.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * 打开充值消费记录界面
 */
public class RecordsLauncher {
	public static void open(Context context) {
		PanelController.startPanelActivity(context, 4, 1113, null);
	}
}
