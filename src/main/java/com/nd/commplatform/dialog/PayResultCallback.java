/*
 * Reports the outcome of a virtual-currency payment to the wrapped listener through
 * PlatformFacade.notifyPayResult. A clean success uses the pay_success message. Error code 11
 * instead shows a dialog: its confirm button opens panel 1121, and its cancel button or a
 * dismissal reports -18004. Other failures report -18003, with the server's error text when
 * present and the pay_failed message otherwise.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayResultCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final Context context;
	final NdCallbackListener listener;
	/**
	 * slot is read by PayRechargeDialogListener: a negative value means no panel slot, so a new
	 * panel activity is started.
	 */
	final int slot;

	PayResultCallback(final PlatformFacade platform, final Context context,
			final NdCallbackListener listener, final int iapSlot) {
		this.platform = platform;
		this.context = context;
		this.listener = listener;
		this.slot = iapSlot;
	}

	public void handle(final int code, final NdVirtualPayResult payResult) {
		if (code == 0 && payResult != null && payResult.getErrorCode() == 0) {
			PlatformFacade.notifyPayResult(this.context, this.listener, code,
					payResult, Res.string.pay_success, false);
		} else {
			// Only failure paths check whether the listener is destroyed; success is reported
			// regardless.
			if (this.listener != null && this.listener.isDestroy())
				return;
			if (code == 0 && payResult != null
					&& payResult.getErrorCode() == 11) {
				final AlertDialog.Builder d = new AlertDialog.Builder(
						this.context);
				d.setMessage(Res.string.balance_not_enough);
				d.setPositiveButton(StringResources.ok, new PayRechargeDialogListener(
						this));
				d.setNegativeButton(StringResources.cancel, new PayRetryClickListener(this,
						payResult));
				d.setOnCancelListener(new PayRetryCancelListener(this,
						payResult));
				d.create().show();
			} else if (payResult == null
					|| TextUtils.isEmpty(payResult.getErrDesc())) {
				PlatformFacade.notifyPayResult(this.context, this.listener,
						-18003, payResult, Res.string.pay_failed, false);
			} else {
				ErrorHandler.showMessage(this.context, payResult.getErrDesc());
				PlatformFacade.notifyPayResult(this.context, this.listener,
						-18003, payResult, 0, false);
			}
		}
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (NdVirtualPayResult) result);
	}
}
