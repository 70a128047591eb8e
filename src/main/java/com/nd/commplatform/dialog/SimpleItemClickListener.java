/*
 * Puts the tapped entry of the plain history dialog into the account field and clears the
 * password. It reads from the Vector copy made when the dialog opened, so the indexes match the
 * listed items.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

import java.util.Vector;

final class SimpleItemClickListener implements DialogInterface.OnClickListener {
    final Vector history;
    final ThirdAccountInputContent owner;

    SimpleItemClickListener(ThirdAccountInputContent content, Vector history) {
        this.owner = content;
        this.history = history;
    }

    public void onClick(DialogInterface dialog, int which) {
        String selected = this.history.get(which).toString();
        this.owner.passwordInput.setText(null);
        this.owner.accountInput.setText(selected);
        dialog.cancel();
    }
}
