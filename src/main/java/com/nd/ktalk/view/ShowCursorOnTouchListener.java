package com.nd.ktalk.view;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the number field editable by touch while suppressing the soft keyboard.
 */
class ShowCursorOnTouchListener implements View.OnTouchListener {
    final NormalDialerView dialerView;

    ShowCursorOnTouchListener(NormalDialerView dialerView) {
        this.dialerView = dialerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // TYPE_NULL stops the soft keyboard from opening, and the cursor is made visible so the
        // position stays clear.
        dialerView.numberInput.setInputType(InputType.TYPE_NULL);
        dialerView.numberInput.setCursorVisible(true);
        // Don't return 'true', so the event continues to the view's standard handling.
        return false;
    }
}
