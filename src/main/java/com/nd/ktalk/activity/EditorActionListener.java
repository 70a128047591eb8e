/*
 * Makes the keyboard's Done action act like tapping a given view.
 */
package com.nd.ktalk.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;
    private final View view;

    EditorActionListener(final MainActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            // Done is consumed even when the view is disabled, so it gets no default handling;
            // other actions return false and fall through.
            if (view.isEnabled()) view.performClick();
            return true;
        }
        return false;
    }
}
