/*
 * Reduces a virtual-currency balance reply to a single value for the wrapped listener. It sends
 * the balance on success for a CUSTOM currency and null otherwise.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

final class BalanceCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;

	BalanceCallback(final PlatformFacade platform,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void handle(final int code, final NdVirtualCurrencyBalance balance) {
		if (code == 0 && balance != null) {
			if (balance.getCurrency().getType() == NdVirtualCurrencyType.CUSTOM) {
				this.listener.callback(code, balance.getBalance());
			} else {
				// A successful reply in a non-CUSTOM currency is reported as -24001 with no
				// balance.
				this.listener.callback(-24001, null);
			}
		} else {
			// Covers both a failing code and a null balance with code 0, so the listener can
			// receive 0 with null.
			this.listener.callback(code, null);
		}
	}

	public void callback(final int code, final Object balance) {
		this.handle(code, (NdVirtualCurrencyBalance) balance);
	}
}
