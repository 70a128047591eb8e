/*
 * Opens the payment screen once a balance reply arrives. On success it stores the balance in
 * UserWallet, registers the pay-process listener and builds an intent for SNSControlCenterActivity
 * carrying the buy info and its order serial. It then compares the configured balance text with
 * the order total to choose panel 1114 or 1202. On failure it reports -18003 to the listener, or
 * passes the code to ErrorHandler when there is no listener.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;

final class PayCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdMiscCallbackListener.OnPayProcessListener listener;
	final Context context;
	final NdBuyInfo buyInfo;
	final boolean payAfterRecharge;

	PayCallback(final PlatformFacade platform,
			final NdMiscCallbackListener.OnPayProcessListener listener,
			final Context context, final NdBuyInfo buyInfo,
			final boolean payAfterRecharge) {
		this.platform = platform;
		this.listener = listener;
		this.context = context;
		this.buyInfo = buyInfo;
		this.payAfterRecharge = payAfterRecharge;
	}

	/**
	 * guard is the reply code; a null balance with code 0 is treated as a failure.
	 */
	public void handle(final int guard, final Double balance) {
		if (guard == 0 && balance != null) {
			UserWallet.getInstance().setBalanceValue(balance);
			NdMiscCallbackListener.setPayProcessListener(this.listener);
			final Intent intent = new Intent(this.context
					.getApplicationContext(), SNSControlCenterActivity.class);
			intent.setFlags(268435456);
			intent.putExtra("productInfo", this.buyInfo);
			intent.putExtra("nd_cooOrderSerial", this.buyInfo.getSerial());
			SessionManager.getInstance().setOrderSerial(this.buyInfo.getSerial());
			// Both amounts are scaled by 100 and truncated to long before comparing. For example,
			// balance text "12.5" gives 1250, while price 6.5 times count 2 gives 1300; 1250 <
			// 1300, so the balance falls short.
			final boolean needRecharge = AppConfig.balanceText != null
					&& (long) (Double
					.parseDouble(AppConfig.balanceText) * 100.0D) < (long) (this.buyInfo
					.getProductPrice()
					* this.buyInfo.getCount() * 100.0D);
			if (AppConfig.balanceText != null && this.buyInfo != null
					&& this.buyInfo.getProductPrice() != 0.0D
					&& this.buyInfo.getCount() != 0 && needRecharge) {
				// Only the payAfterRecharge extra depends on the flag; status 2 becomes -18004 on
				// every branch.
				if (this.payAfterRecharge) {
					AccountCache.setStatus(2, -18004);
					intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge",
							true);
				} else {
					AccountCache.setStatus(2, -18004);
					intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
				}
				PurchaseHelper.setMode(-3);
				PanelController.startPanelWithIntent(this.context, intent, -1,
						1114);
			} else {
				AccountCache.setStatus(2, -18004);
				intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
				PanelController.startPanelWithIntent(this.context, intent, -1,
						1202);
			}
		} else {
			if (this.listener != null) {
				this.listener.finishPayProcess(-18003);
			} else {
				ErrorHandler.handleError(this, this.context, guard);
			}
		}
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (Double) result);
	}
}
