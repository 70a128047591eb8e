/*
 * Turns a purchase-check reply into an NdBuyInfo and opens the payment panel. A failing code,
 * missing reply, error code or refusal reports -24002, showing the server's error text when it has
 * one. Otherwise the buy info is built from the product details, the parent's count and the
 * returned order serial. The order total is compared with the wallet balance to choose panel 1302
 * or 1114. That panel is pushed into the parent's slot or started as a new activity.
 */
package com.nd.commplatform.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;

final class PurchaseCheckCallback extends NdCallbackListener {
	final ProductOrderCallback parent;
	final NdProductInfo productInfo;

	PurchaseCheckCallback(final ProductOrderCallback parent,
			final NdProductInfo productInfo) {
		this.parent = parent;
		this.productInfo = productInfo;
	}

	public void handle(final int code, final NdReqPurchaseResultInfo payResult) {
		if (code != 0 || payResult == null || payResult.getErrCode() != 0
				|| !payResult.isCanBuy()) {
			if (payResult == null || TextUtils.isEmpty(payResult.getErrDesc())) {
				PlatformFacade.notifyPayResult(this.parent.context,
						this.parent.listener, -24002, null, Res.string.order_failed,
						false);
			} else {
				ErrorHandler.showMessage(this.parent.context, payResult.getErrDesc());
				PlatformFacade.notifyPayResult(this.parent.context,
						this.parent.listener, -24002, null, 0, false);
			}
			return;
		}
		final NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setCount(this.parent.count);
		buyInfo.setDesription(this.productInfo.getDesc());
		// The product id comes from the parent's product, while name, description and prices come
		// from the looked-up NdProductInfo.
		buyInfo.setProductId(this.parent.productInfo.getProductId());
		buyInfo.setProductName(this.productInfo.getProductName());
		buyInfo.setProductOrginalPrice(this.productInfo.getOrignPrice());
		buyInfo.setProductPrice(this.productInfo.getSalePrice());
		buyInfo.setSerial(payResult.getOrderSerial());
		// Sale price 3.0 with count 4 gives 12.0, so a balance of 10.0 is not sufficient and panel
		// 1114 is chosen; an equal balance counts as sufficient.
		final boolean sufficient = buyInfo.getProductPrice() * this.parent.count <= UserWallet
				.getInstance().getCurrencyBalance().getBalance();
		int resultId;
		if (sufficient)
			resultId = 1302;
		else {
			PurchaseHelper.setMode(-3);
			resultId = 1114;
		}
		AccountCache.setPayListener(this.parent.listener);
		AccountCache.setStatus(2, -18004);
		if (this.parent.slot >= 0) {
			PurchaseHelper.setBuyInfo(this.parent.slot, buyInfo);
			PanelController.pushPanel(resultId, null);
		} else {
			final Intent intent = new Intent(this.parent.context
					.getApplicationContext(), SNSControlCenterActivity.class);
			intent.setFlags(268435456);
			intent.putExtra("productInfo", buyInfo);
			intent.putExtra("nd_cooOrderSerial", buyInfo.getSerial());
			intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
			PanelController.startPanelWithIntent(this.parent.context, intent,
					-1, resultId);
		}
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (NdReqPurchaseResultInfo) result);
	}
}
