/*
 * Receives SIP audio call events for the calling screen and logs each one. Busy, hold, ring-back
 * and error events reach the screen as tasks posted with runOnUiThread. State changes also drive
 * the call itself: READY_TO_CALL ends it, and IN_CALL stops the waiting tone and starts call
 * audio. The remaining callbacks only log and defer to the base listener.
 */
package com.nd.ktalk.activity;

import android.net.sip.SipAudioCall;
import android.net.sip.SipProfile;
import android.net.sip.SipSession;

import com.nd.ktalk.util.DebugLog;

class SipCallListener extends SipAudioCall.Listener {
    final SipCallingActivity activity;

    SipCallListener(final SipCallingActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onCallBusy(final SipAudioCall call) {
		// 线路忙
		DebugLog.error("SipCallingActivity", "onCallBusy: call="
				+ call.getState());
		super.onCallBusy(call);

		// BusyCallTask sets the busy text and then closes the screen.
		activity.runOnUiThread(new BusyCallTask(this));
	}

	@Override
	public void onCallEnded(final SipAudioCall call) {
		// 通话结束
		DebugLog.error("SipCallingActivity", "onCallEnded: call="
				+ call.getState());
		super.onCallEnded(call);
	}

	@Override
	public void onCallEstablished(final SipAudioCall call) {
		// 通话连接上
		DebugLog.error("SipCallingActivity", "onCallEstablished: call="
				+ call.getState());
		super.onCallEstablished(call);
	}

	@Override
	public void onCallHeld(final SipAudioCall call) {
		// 通话保持暂停
		DebugLog.error("SipCallingActivity", "onCallHeld: call="
				+ call.getState());
		super.onCallHeld(call);
		// Only the status label changes; the call itself is left as it is.
		activity.runOnUiThread(() -> activity.messageText.setText("正在保留通话"));
	}

	@Override
	public void onCalling(final SipAudioCall call) {
		// 主叫呼出
		DebugLog
				.error("SipCallingActivity", "onCalling: call=" + call.getState());
		super.onCalling(call);
	}

	@Override
	public void onChanged(final SipAudioCall call) {
		// 通话状态改变
		DebugLog.error("SipCallingActivity", "onChanged: call="
				+ call.getState());
		super.onChanged(call);

		// States not listed here are only logged.
		switch (call.getState()) {
		case SipSession.State.READY_TO_CALL:
			// A session back in READY_TO_CALL is taken as the end of the call and handed to
			// endCall.
			activity.endCall(call);
			break;
		case SipSession.State.OUTGOING_CALL_RING_BACK:
			// 对方响铃
            activity.runOnUiThread(new RingBackTask(this));
			break;
		case SipSession.State.IN_CALL:
			// 连接状态
			activity.stopWaitingTone();
			activity.startCallAudio(call);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(final SipAudioCall call, final int errorCode,
			final String errorMessage) {
		// 出错了
		DebugLog.error("SipCallingActivity", "onError errorCode=" + errorCode
				+ "; errorMessage=" + errorMessage);
		super.onError(call, errorCode, errorMessage);

		// CallErrorTask picks the message by error code and also stops the waiting tone.
		activity.runOnUiThread(new CallErrorTask(this, errorCode, errorMessage));
	}

	@Override
	public void onReadyToCall(final SipAudioCall call) {
		// 服务器准备好接收
		DebugLog.error("SipCallingActivity", "onReadyToCall: call="
				+ call.getState());
		super.onReadyToCall(call);
	}

	@Override
	public void onRinging(final SipAudioCall call, final SipProfile caller) {
		// Incoming ringing is only passed to the base listener, without a log line.
		super.onRinging(call, caller);
	}

	@Override
	public void onRingingBack(final SipAudioCall call) {
		// 响铃，到对方端
		DebugLog.error("SipCallingActivity", "onRingingBack: call="
				+ call.getState());
		super.onRingingBack(call);
	}
}
