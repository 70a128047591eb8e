/*
 * Fills the account field with the chosen history entry and clears the password. The which
 * argument is used directly as an index into AccountCache.accounts, which matches the adapter rows
 * because the adapter reads the same list.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

final class HistoryItemClickListener implements DialogInterface.OnClickListener {
    final ThirdAccountInputContent owner;

    HistoryItemClickListener(ThirdAccountInputContent content) {
        this.owner = content;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A missing list or an index past its end just closes the dialog without touching the
        // fields.
        if (AccountCache.accounts == null || which >= AccountCache.accounts.size()) {
            dialog.cancel();
            return;
        }
        String selected = AccountCache.accounts.get(which).toString();
        this.owner.passwordInput.setText(null);
        InputHelper.detachInput(this.owner.accountInput);
        this.owner.accountInput.setText(selected);
        // Moves the cursor to the end of the text; for "abc" the selection becomes 3.
        this.owner.accountInput.setSelection(this.owner.accountInput.getText().length());
        InputHelper.attachInput(this.owner.accountInput);
        dialog.cancel();
    }
}
