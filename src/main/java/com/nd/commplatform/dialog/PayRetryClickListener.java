/*
 * Negative button of PayResultCallback's balance dialog. It reports -18004 with the original pay
 * result and message id 0, matching what PayRetryCancelListener sends on dismissal.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayRetryClickListener implements
		DialogInterface.OnClickListener {
	final PayResultCallback parent;
	final NdVirtualPayResult payResult;

	PayRetryClickListener(final PayResultCallback parent,
			final NdVirtualPayResult payResult) {
		this.parent = parent;
		this.payResult = payResult;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		PlatformFacade.notifyPayResult(this.parent.context,
				this.parent.listener, -18004, this.payResult, 0, false);
	}
}
