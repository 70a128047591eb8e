/*
 * Opens the consumption-record screen through PanelController with id 1107 and no parameters.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * 打开消费记录界面
 */
public class ConsumeRecordsLauncher {
	public static void open(Context context) {
		PanelController.startPanelActivity(context, 4, 1107, null);
	}
}
