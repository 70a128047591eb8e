/*
 * Dismisses the dialog on any button click and then forwards the same click to the wrapped
 * listener when one was given.
 */
package com.nd.ktalk.fragment;

import android.content.DialogInterface;

class DialogClickWrapper implements DialogInterface.OnClickListener {
    final ContactLongClickListener owner;

    DialogClickWrapper(ContactLongClickListener owner, DialogInterface.OnClickListener listener) {
        this.owner = owner;
        this.wrappedListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first, so the wrapped listener runs with the dialog already closing.
        dialog.dismiss();
        if (wrappedListener != null)
            wrappedListener.onClick(dialog, which);
    }

    private final DialogInterface.OnClickListener wrappedListener;
}
