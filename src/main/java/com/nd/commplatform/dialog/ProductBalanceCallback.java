/*
 * Handles the balance reply that precedes a product order. A destroyed listener stops the flow. A
 * failing code or null balance reports -24001 and also passes the original code along. Otherwise
 * the balance and the current user name are stored in UserWallet. The order then continues through
 * requestProductOrder for a CUSTOM currency and through startProductOrder for any other.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

final class ProductBalanceCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;
	final int orderType;
	final NdBaseProductInfo productInfo;
	final int quantity;
	final Context context;

	ProductBalanceCallback(final PlatformFacade platform,
			final NdCallbackListener listener, final int orderType,
			final NdBaseProductInfo productInfo, final int quantity,
			final Context context) {
		this.platform = platform;
		this.listener = listener;
		this.orderType = orderType;
		this.productInfo = productInfo;
		this.quantity = quantity;
		this.context = context;
	}

	public void handle(final int code, final NdVirtualCurrencyBalance result) {
		// A null listener skips the destroy check, and the flow continues.
		if (this.listener != null && this.listener.isDestroy())
			return;
		if (code != 0 || result == null) {
			PlatformFacade.notifyPayResult(this.context, this.listener,
					-24001, null, code, true);
			return;
		}
		final UserWallet wallet = UserWallet.getInstance();
		wallet.setAccount(SessionManager.getInstance().getUserName());
		wallet.setBalance(result);
		if (result.getCurrency().getType() == NdVirtualCurrencyType.CUSTOM)
			this.platform.requestProductOrder(this.orderType,
					this.productInfo, this.quantity, this.context,
					this.listener);
		else
			this.platform.startProductOrder(this.orderType, this.productInfo,
					this.quantity, this.context, this.listener);
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (NdVirtualCurrencyBalance) result);
	}
}
