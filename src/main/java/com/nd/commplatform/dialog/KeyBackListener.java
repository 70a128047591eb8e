package com.nd.commplatform.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.commplatform.NdCallbackListener;

/**
 * Back reports code 0 with result 2 once, when the key is released. Returning false leaves the key
 * to the dialog's own handling.
 */
final class KeyBackListener implements DialogInterface.OnKeyListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;

	KeyBackListener(final PlatformFacade platform, final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_UP)
				this.listener.callback(0, 2);
			break;
		}
		return false;
	}
}
