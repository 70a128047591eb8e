/*
 * Enables a button only while the watched text is a non-empty run of digits, and copies every edit
 * into MainActivity's static pendingBindNumber.
 */
package com.nd.ktalk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class DigitsTextWatcher implements TextWatcher {
    final MainActivity activity;
    private final View view;

    DigitsTextWatcher(final MainActivity activity, final View button) {
        this.activity = activity;
        this.view = button;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
        // Ignore
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        // Ignore
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Set on every change, empty text included, so the static field holds the latest text
        // whatever the check below decides.
        MainActivity.pendingBindNumber = s.toString();
        // For example, "138" enables the button, while "" or "13a" disables it.
        if (!TextUtils.isEmpty(MainActivity.pendingBindNumber)
                && TextUtils.isDigitsOnly(MainActivity.pendingBindNumber)) {
            view.setEnabled(true);
        }
        else {
            view.setEnabled(false);
        }
    }
}
