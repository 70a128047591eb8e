package com.nd.commplatform.dialog;

import android.content.DialogInterface;

final class BindCancelListener implements DialogInterface.OnCancelListener {
    final BindSuccessCallback owner;

    BindCancelListener(BindSuccessCallback callback) {
        this.owner = callback;
    }

    /**
     * Runs for both OK and back, and shows the previous view with no panel argument.
     */
    public void onCancel(DialogInterface dialog) {
        PanelController.showPreviousView(null);
    }
}
