/*
 * Dialog button handler for the settings screen that only dismisses the dialog; the held activity
 * is not used.
 */
package com.nd.ktalk.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SettingInfoActivity activity;

    CancelClickListener(final SettingInfoActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
