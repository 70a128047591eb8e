/*
 * Toggles the dialer on a touch of the contact list, and always returns false so the list still
 * scrolls and handles clicks.
 */
package com.nd.ktalk.fragment;

import android.view.MotionEvent;
import android.view.View;

class DialerTouchListener implements View.OnTouchListener {
	
	final DialerFragment host;
	
	DialerTouchListener(final DialerFragment fragment) {
		this.host = fragment;
	}

    /**
     * 点击联系人列表时隐藏拨号盘
     * @param v View
     * @param event MotionEvent
     * @return boolean
     */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Circular mode acts only when isHidden() is true and flips the button along with the
		// dialer; normal mode acts only while the keypad is visible.
		if (host.circularMode) {
			if (host.circularDialer.isHidden()) {
				host.toggleButton.setSelected(!host.toggleButton.isSelected());
				host.circularDialer.toggle();
				return false;
			}
		} else {
			if (host.normalDialer.isKeypadVisible()) {
				host.normalDialer.toggleKeypad();
				return false;
			}
		}
		
		
		return false;
	}
	
    
}
