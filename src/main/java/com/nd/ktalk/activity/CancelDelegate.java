/*
 * Wraps an optional dialog cancel listener. Cancelling first calls the activity's dismissProgress,
 * then passes the same dialog to the wrapped listener if one was given.
 */
package com.nd.ktalk.activity;

import android.content.DialogInterface;

class CancelDelegate implements DialogInterface.OnCancelListener {

    private final DialogInterface.OnCancelListener onCancelListener;
    final BaseActivity activity;
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dismissProgress();
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
    
    CancelDelegate(BaseActivity activity, DialogInterface.OnCancelListener onCancelListener) {
        this.activity = activity;
        this.onCancelListener = onCancelListener;
    }
}
