/*
 * Dismissal of PayResultCallback's balance dialog reports -18004 with the original pay result and
 * message id 0. This matches the negative button in PayRetryClickListener.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayRetryCancelListener implements
		DialogInterface.OnCancelListener {
	final PayResultCallback parent;
	final NdVirtualPayResult payResult;

	PayRetryCancelListener(final PayResultCallback parent,
			final NdVirtualPayResult payResult) {
		this.parent = parent;
		this.payResult = payResult;
	}

	public void onCancel(final DialogInterface dialog) {
		PlatformFacade.notifyPayResult(this.parent.context,
				this.parent.listener, -18004, this.payResult, 0, false);
	}
}
