/*
 * Touch listener for the CircularDialerView number field. It sets input type 0, so no soft
 * keyboard appears, and it keeps the cursor visible. It returns false, so the field still handles
 * the touch itself.
 */
package com.nd.ktalk.view;

import android.view.MotionEvent;
import android.view.View;

class InputFocusTouchListener implements View.OnTouchListener {
	InputFocusTouchListener(CircularDialerView view) {
		this.view = view;
	}

	final CircularDialerView view;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.numberField.setInputType(0);
		view.numberField.setCursorVisible(true);
		return false;
	}
}
