/*
 * Static store of purchase info by slot, plus a payment mode, shared between the payment screens;
 * reset empties the store and sets the mode back to 0.
 */
package com.nd.commplatform.dialog;

import android.util.SparseArray;

import com.nd.commplatform.entry.NdBuyInfo;

/**
 * 支付界面之间传递的购买信息与支付方式
 */
public class PurchaseHelper {
	private static final SparseArray<NdBuyInfo> buyInfos = new SparseArray<NdBuyInfo>();

	/**
	 * -3表示余额不足，需先充值
	 */
	private static int mode;

	public static void setBuyInfo(int slot, NdBuyInfo buyInfo) {
		// Passing null removes the slot instead of storing null.
		if (buyInfo == null) {
			buyInfos.remove(slot);
		} else {
			buyInfos.put(slot, buyInfo);
		}
	}

	public static void setMode(int value) {
		mode = value;
	}

	public static void reset() {
		buyInfos.clear();
		mode = 0;
	}
}
