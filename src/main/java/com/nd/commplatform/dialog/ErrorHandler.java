/*
 * Shows short toasts for errors and results. A negative code becomes the formatted error-code
 * text, and a positive code is shown as a string resource. Also updates PanelController with the
 * current login state.
 */
package com.nd.commplatform.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

/**
 * 错误与结果的提示
 */
public class ErrorHandler {

	/**
	 * 提示错误，回调已销毁时不再提示
	 * 
	 * @param code 错误码（负数）或文字资源
	 */
	public static void handleError(NdCallbackListener listener, Context ctx, int code) {
		// A null listener still shows the message; only a destroyed listener suppresses it.
		if (listener != null && listener.isDestroy()) {
			return;
		}
		showError(ctx, code);
	}

	/**
	 * @param code 错误码（负数）或文字资源
	 */
	public static void showError(Context ctx, int code) {
		// Zero matches neither branch, so nothing is shown.
		if (code < 0) {
			showMessage(ctx, ctx.getString(StringResources.errorCode, code));
		} else if (code > 0) {
			showMessage(ctx, ctx.getString(code));
		}
	}

	public static void showMessage(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 登录成功后关闭平台界面时提示
	 */
	public static void showLoginSuccess(Activity activity) {
		showError(activity, StringResources.loginSuccess);
	}

	/**
	 * 登录状态改变后刷新平台界面
	 */
	public static void refresh(Context ctx) {
		PanelController.setLoginState(SessionManager.getInstance().isLoggedIn());
	}
}
