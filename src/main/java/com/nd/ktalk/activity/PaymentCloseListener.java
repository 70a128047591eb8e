/*
 * Click handler that closes the payment screen; the clicked view is not inspected.
 */
package com.nd.ktalk.activity;

import android.view.View;

class PaymentCloseListener implements View.OnClickListener {
    final PaymentActivity activity;

    PaymentCloseListener(final PaymentActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onClick(final View v) {
		// 关闭界面
		activity.finish();
	}
}
