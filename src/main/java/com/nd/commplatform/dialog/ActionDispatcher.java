/*
 * Posts work to run later on the UI thread. When the owner is a View the work goes through its
 * message queue; otherwise it goes through a main-looper Handler. Also copies server-sent page
 * URLs into PlatformConfig.
 */
package com.nd.commplatform.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;

/**
 * 在界面线程上稍后执行动作，并应用服务端下发的设置
 */
public class ActionDispatcher {
	private static Handler handler;

	/**
	 * 所属界面存在时在它的消息队列里执行，否则在主线程执行
	 */
	public static void dispatch(Object owner, Runnable action) {
		if (owner instanceof View) {
			((View) owner).post(action);
			return;
		}
		// Created on first use and reused after that.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(action);
	}

	/**
	 * 设置项的名字与调试地址文件里的相同
	 */
	public static void applyConfig(Map<String, String> config) {
		if (config == null) {
			return;
		}
		// Names are matched ignoring case. Unknown names are skipped, and when two keys differ
		// only in case, the value read last wins.
		for (Map.Entry<String, String> item : config.entrySet()) {
			String name = item.getKey();
			if (name.equalsIgnoreCase("ActAppCenterUrl")) {
				PlatformConfig.appCenterUrl = item.getValue();
			} else if (name.equalsIgnoreCase("ActBBSUrl")) {
				PlatformConfig.bbsUrl = item.getValue();
			} else if (name.equalsIgnoreCase("ActSecretSetUrl")) {
				PlatformConfig.secretSetUrl = item.getValue();
			} else if (name.equalsIgnoreCase("ActSecretFindUrl")) {
				PlatformConfig.secretFindUrl = item.getValue();
			}
		}
	}
}
