package com.nd.commplatform.dialog;

import android.content.DialogInterface;

final class BindOkListener implements DialogInterface.OnClickListener {
    final BindSuccessCallback owner;

    BindOkListener(BindSuccessCallback callback) {
        this.owner = callback;
    }

    /**
     * Uses cancel() so that BindCancelListener runs and the previous view is shown.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
