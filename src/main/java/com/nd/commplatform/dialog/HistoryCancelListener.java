/*
 * Handles the cancel button of the adapter-backed history dialog. It only cancels the dialog and
 * leaves the account and password fields unchanged.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

final class HistoryCancelListener implements DialogInterface.OnClickListener {
    final ThirdAccountInputContent owner;

    HistoryCancelListener(ThirdAccountInputContent content) {
        this.owner = content;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
