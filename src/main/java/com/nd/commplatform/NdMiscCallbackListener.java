/*
 * Declares the interfaces used to report login, payment, background and account-switch events, and
 * keeps static slots for the registered listener of each. Login and payment slots are emptied
 * before their listener is called, so each registration gets at most one result. The
 * switch-account listener stays registered and hears every event. The payment path also drains the
 * pay callback held by AccountCache.
 */
package com.nd.commplatform;

import com.nd.commplatform.dialog.AccountCache;

/**
 * 登录、支付、切换账号等流程的监听器接口及其登记处。登录和支付的结果各只送达一次。
 */
public class NdMiscCallbackListener {

	public interface OnLoginProcessListener {
		/**
		 * @param code 0成功，-12取消，其它为失败
		 */
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		/**
		 * @param code 0成功，-18003失败，-18004取消，-6004短信已发送，-4004不提示
		 */
		void finishPayProcess(int code);
	}

	public interface OnPlatformBackground {
		void onPlatformBackground();
	}

	public interface OnSessionInvalidListener {
	}

	public interface OnSwitchAccountListener {
		/**
		 * @param event -50切换账号，-51重启应用
		 */
		void onSwitchAccount(int event);
	}

	public static OnSessionInvalidListener sessionInvalidListener;

	/**
	 * Held statically, so a registered listener lives until it is notified or replaced.
	 */
	private static OnLoginProcessListener loginProcessListener;
	private static OnPayProcessListener payProcessListener;
	private static OnSwitchAccountListener switchAccountListener;

	public static void setLoginProcessListener(OnLoginProcessListener listener) {
		loginProcessListener = listener;
	}

	public static void setPayProcessListener(OnPayProcessListener listener) {
		payProcessListener = listener;
	}

	public static void setSwitchAccountListener(OnSwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	/**
	 * 送出登录结果。监听器先被取下再调用，它自己再转发结果时不会回到自身。
	 */
	public static void notifyLoginResult(int code) {
		OnLoginProcessListener listener = loginProcessListener;
		loginProcessListener = null;
		if (listener != null) {
			listener.finishLoginProcess(code);
		}
	}

	/**
	 * 送出支付结果
	 */
	public static void notifyPayResult(int code) {
		OnPayProcessListener listener = payProcessListener;
		payProcessListener = null;
		// Both slots are emptied before any delivery. A listener that starts another payment from
		// inside its callback therefore registers fresh listeners instead of receiving this result
		// again.
		NdCallbackListener payListener = AccountCache.takePayListener();
		if (listener != null) {
			listener.finishPayProcess(code);
		}
		// A callback its owner has destroyed is skipped; otherwise it gets the same code with null
		// data.
		if (payListener != null && !payListener.isDestroy()) {
			payListener.callback(code, null);
		}
	}

	public static void notifyEvent(int event) {
		if (switchAccountListener != null) {
			switchAccountListener.onSwitchAccount(event);
		}
	}
}
