/*
 * Static state shared by the platform screens. It holds a lazily created map from slot to result
 * code waiting to be delivered, one pending pay callback, the loaded account history and the
 * current purchase object. reset drops the map, the callback and the history together.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;
import java.util.List;

/**
 * 待送出的结果（槽1登录，槽2支付，槽3登录后另有界面接手）及历史账号
 */
public class AccountCache {
	/**
	 * Null until the first setStatus; the readers treat null as no pending result.
	 */
	private static HashMap<Integer, Integer> results;
	private static NdCallbackListener payListener;

	/**
	 * 历史账号，null表示尚未加载
	 */
	public static List accounts;

	/**
	 * 当前的购买信息，界面栈销毁时清除
	 */
	public static Object current;

	/**
	 * 确保结果表存在
	 */
	public static void prepare() {
		if (results == null) {
			results = new HashMap<Integer, Integer>();
		}
	}

	public static void setStatus(int slot, int code) {
		prepare();
		results.put(slot, code);
	}

	public static boolean hasPendingResult(int slot) {
		return results != null && results.containsKey(slot);
	}

	public static int getPendingResult(int slot) {
		// Returns 0 for an absent slot, so a stored 0 can only be told apart from no result by
		// calling hasPendingResult.
		return hasPendingResult(slot) ? results.get(slot) : 0;
	}

	public static void clearPendingResult(int slot) {
		if (results != null) {
			results.remove(slot);
		}
	}

	/**
	 * 清空结果与历史账号，下次显示登录界面时重新加载账号
	 */
	public static void reset() {
		results = null;
		payListener = null;
		accounts = null;
	}

	public static void setPayListener(NdCallbackListener listener) {
		payListener = listener;
	}

	/**
	 * 取下支付回调，每个回调只送一次结果
	 */
	public static NdCallbackListener takePayListener() {
		// Reads the field and then nulls it, so a second take returns null, for example after
		// notifyPayResult has consumed the callback.
		NdCallbackListener listener = payListener;
		payListener = null;
		return listener;
	}
}
