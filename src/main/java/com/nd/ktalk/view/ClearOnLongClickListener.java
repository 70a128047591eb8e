/*
 * Empties numberInput of the dialer view it was built with whenever its view is long-pressed.
 */
package com.nd.ktalk.view;

import android.view.View;

/**
 * Clears the number input on long press.
 */
class ClearOnLongClickListener implements View.OnLongClickListener {
    final NormalDialerView dialerView;

    ClearOnLongClickListener(NormalDialerView dialerView) {
        this.dialerView = dialerView;
    }

    @Override
    public boolean onLongClick(View v) {
        dialerView.numberInput.setText("");
        // Returning true marks the long press as handled.
        return true;
    }
}
