/*
 * Receives the product list result for the payment screen. It hides the loading text; on status 0
 * it appends the products and signals the background handler to load their images, otherwise it
 * toasts the server message.
 */
package com.nd.ktalk.activity;

import android.view.View;
import android.widget.Toast;

import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.pojo.PaymentGoods;
import com.nd.ktalk.pojo.ServerMessage;

import java.util.ArrayList;

class PaymentResultCallback implements Callback {
    final PaymentActivity activity;

    PaymentResultCallback(final PaymentActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onResult(final Object object, final ServerMessage message) {
		activity.loadingText.setVisibility(View.GONE);
		if (message.getStatus() == 0) {
			// On success, the result object must be an ArrayList of PaymentGoods.
			@SuppressWarnings("unchecked")
			final ArrayList<PaymentGoods> data =
					(ArrayList<PaymentGoods>) object;
			// 更新数据
			activity.products.addAll(data);

			// 更新界面
			activity.handler.sendEmptyMessage(0);
		} else {
			Toast.makeText(activity, message.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}
}
