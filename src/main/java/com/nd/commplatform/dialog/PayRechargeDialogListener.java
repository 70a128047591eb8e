/*
 * Positive button of PayResultCallback's balance dialog. It registers the parent's listener, sets
 * status 2 to -24003, then opens panel 1121.
 */
package com.nd.commplatform.dialog;

import android.content.DialogInterface;

final class PayRechargeDialogListener implements
		DialogInterface.OnClickListener {
	final PayResultCallback parent;

	PayRechargeDialogListener(final PayResultCallback parent) {
		this.parent = parent;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		AccountCache.setPayListener(this.parent.listener);
		AccountCache.setStatus(2, -24003);
		// With a slot, the slot's buy info is cleared and the payAfterRecharge extra is removed
		// before pushing the panel. Without one, a fresh panel activity is started.
		if (this.parent.slot >= 0) {
			PurchaseHelper.setBuyInfo(this.parent.slot, null);
			if (PanelController.getCurrentIntent() != null)
				PanelController.getCurrentIntent().removeExtra(
						"SNSBalanceNoEnoughView_payAfterRecharge");
			PanelController.pushPanel(1121, null);
		} else {
			PanelController.startPanelActivity(this.parent.context, -1, 1121,
					null);
		}
	}
}
