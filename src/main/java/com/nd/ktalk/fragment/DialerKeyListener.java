package com.nd.ktalk.fragment;

import android.view.KeyEvent;

import com.nd.ktalk.view.DigitListener;

class DialerKeyListener implements DigitListener {
	
	final DialerFragment host;
	
	DialerKeyListener(final DialerFragment fragment) {
		this.host = fragment;
	}
	
    @Override
    public void onDigit(int keyCode) {
    	// Only the call key places a call. The field text is passed as is, even when empty.
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_CALL:
            String number = host.showNumberInput.getText().toString();
            host.activity.callNumber(number);
            break;
    	default:
    		//ignore other
    		break;
    	}
    }
}
