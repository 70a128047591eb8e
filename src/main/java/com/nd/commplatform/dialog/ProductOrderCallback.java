/*
 * Takes a product-details reply and asks SessionManager to check a purchase of the stored product
 * in the stored count. The answer goes to a PurchaseCheckCallback that carries these details. A
 * destroyed listener ends the flow silently, and a failing code or null product reports -24002
 * with the order_failed message.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdProductInfo;

final class ProductOrderCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;
	final int count;
	final NdBaseProductInfo productInfo;
	/**
	 * slot is read by PurchaseCheckCallback: 0 or more means the panel is pushed in place, and a
	 * negative value means a new activity is started.
	 */
	final int slot;
	final Context context;

	ProductOrderCallback(final PlatformFacade platform,
			final NdCallbackListener listener, final int count,
			final NdBaseProductInfo productInfo, final int iapSlot,
			final Context context) {
		this.platform = platform;
		this.listener = listener;
		this.count = count;
		this.productInfo = productInfo;
		this.slot = iapSlot;
		this.context = context;
	}

	public void handle(final int code, final NdProductInfo productInfo) {
		if (this.listener != null && this.listener.isDestroy())
			return;
		if (code != 0 || productInfo == null) {
			PlatformFacade.notifyPayResult(this.context, this.listener,
					-24002, null, Res.string.order_failed, false);
			return;
		}
		final PurchaseCheckCallback callback = new PurchaseCheckCallback(this,
				productInfo);
		SessionManager.getInstance().requestPurchase(SessionManager.getInstance().getAppId(),
				this.productInfo.getProductId(), this.count, null, this.context,
				callback);
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (NdProductInfo) result);
	}
}
