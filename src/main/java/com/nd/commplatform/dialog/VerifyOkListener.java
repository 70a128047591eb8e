package com.nd.commplatform.dialog;

import android.content.DialogInterface;

final class VerifyOkListener implements DialogInterface.OnClickListener {
    final VerifyCallback owner;

    VerifyOkListener(VerifyCallback callback) {
        this.owner = callback;
    }

    /**
     * Uses cancel() so that VerifyCancelListener runs and the previous view is shown.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
