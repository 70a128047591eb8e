/*
 * Handles the result of the push-info task. On status 0 it rebroadcasts the PushInfo under the
 * extra "pushInfo" with action ACTION_PUSH_RECEIVER. Any other status is ignored.
 */
package com.nd.ktalk.service;

import android.content.Intent;

import com.nd.ktalk.callback.Callback;
import com.nd.ktalk.pojo.PushInfo;
import com.nd.ktalk.pojo.ServerMessage;

class PushInfoCallback implements Callback {

	final CoreService service;

	PushInfoCallback(CoreService service) {
		this.service = service;
	}

	@Override
	public void onResult(Object result, ServerMessage status) {
		if (status.getStatus() == 0) {
			// When the status is 0, the result is expected to be a PushInfo.
			PushInfo pushInfo = (PushInfo) result;
			Intent intent = new Intent("com.nd.ktalk.ACTION_PUSH_RECEIVER");
			intent.putExtra("pushInfo", pushInfo);

			service.sendBroadcast(intent);

		}
	}
}
