/*
 * Builds an NdPayResultInfo for the stored order serial from an order-status reply and passes it
 * to the wrapped listener with the original code. A failing code or null reply yields success
 * false with only the serial set. Otherwise goods details are copied, and success is true only for
 * status 3, 11 or 21.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayResultInfo;

final class PayOrderCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final String orderSerial;
	final NdCallbackListener listener;

	PayOrderCallback(final PlatformFacade platform, final String orderSerial,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.orderSerial = orderSerial;
		this.listener = listener;
	}

	public void handle(final int code, final PayOrderResponse ev) {
		final NdPayResultInfo result = new NdPayResultInfo();
		result.setOrderSerial(this.orderSerial);
		if (code != 0 || ev == null) {
			result.setSuccess(false);
			this.listener.callback(code, result);
			return;
		}
		result.setGoodsCount(ev.getGoodsCount());
		result.setGoodsId(ev.getGoodsId());
		result.setGoodsName(ev.getGoodsName());
		result.setPayDescription(ev.getPayDescription());
		// This is the same status set that IntegerResultCallback maps to true.
		switch (ev.getStatus()) {
		case 3:
		case 11:
		case 21:
			result.setSuccess(true);
			this.listener.callback(code, result);
			break;
		default:
			result.setSuccess(false);
			this.listener.callback(code, result);
			break;
		}
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (PayOrderResponse) result);
	}
}
