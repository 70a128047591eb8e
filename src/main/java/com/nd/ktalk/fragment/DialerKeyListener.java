package com.nd.ktalk.fragment;

import com.nd.ktalk.view.DigitListener;

class DialerKeyListener implements DigitListener {
	
	final DialerFragment host;
	
	DialerKeyListener(final DialerFragment fragment) {
		this.host = fragment;
	}
	
    @Override
    public void onDigit(int digit) {
    	// Only digit code 5 places a call. The field text is passed as is, even when empty.
    	switch (digit) {
    	case 5:
            String number = host.showNumberInput.getText().toString();
            host.activity.callNumber(number);
            break;
    	default:
    		//ignore other
    		break;
    	}
    }
}
