/*
 * Turns the platform SDK's pay-process result code into a short toast on the payment screen.
 */
package com.nd.ktalk.activity;

import android.widget.Toast;

import com.nd.commplatform.NdMiscCallbackListener;

class PayProcessListener implements NdMiscCallbackListener.OnPayProcessListener {
    final PaymentActivity activity;

    PayProcessListener(final PaymentActivity activity) {
        this.activity = activity;
    }

	@Override
	public void finishPayProcess(final int code) {
		if (code == 0) {
			Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
		} else if (code == -18003) {
			Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
		} else if (code == -18004) {
			Toast.makeText(activity, "取消购买", Toast.LENGTH_SHORT).show();
		} else if (code == -6004) {
			Toast.makeText(activity, "直购支付，短信已经发送", Toast.LENGTH_SHORT).show();
		} else if (code == -4004) {
			// 不提示
		} else {
			// Unlisted codes get the same purchase-failed toast as -18003; only -4004 shows
			// nothing.
			Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
		}
	}
}
