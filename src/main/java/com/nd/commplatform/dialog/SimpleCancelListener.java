/*
 * Handles the cancel button of the plain history dialog. It closes the dialog and leaves both
 * input fields as they are.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

final class SimpleCancelListener implements DialogInterface.OnClickListener {
    final ThirdAccountInputContent owner;

    SimpleCancelListener(ThirdAccountInputContent content) {
        this.owner = content;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
