/*
 * Opens the recharge-record screen through PanelController with id 1112 and no parameters.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * 打开充值记录界面
 */
public class RechargeRecordsLauncher {
	public static void open(Context context) {
		PanelController.startPanelActivity(context, 4, 1112, null);
	}
}
