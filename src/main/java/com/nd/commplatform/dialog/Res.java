/*
 * Groups the portrait and default-icon images and the payment and balance strings into nested
 * classes. It also exposes the shared string set as Res.StringResources by inheriting its
 * constants.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.ktalk.R;

/**
 * 头像、更新与支付提示所用的资源
 */
public class Res {

	/**
	 * 资源编号都是com.nd.ktalk.R的常量，初始化时无需查找
	 */
	public static void init(Context ctx) {
	}

	public static class DrawableResources {
		public static final int portraitSmall = R.drawable.nd_portrait_small;
		public static final int portraitLarge = R.drawable.nd_portrait_large;
		public static final int defaultIconSmall = R.drawable.nd_default_icon_small;
		public static final int defaultIconLarge = R.drawable.nd_default_icon_large;
	}

	/**
	 * An empty subclass; static constants are inherited, so Res.StringResources.errorCode is the
	 * same value as StringResources.errorCode.
	 */
	public static class StringResources extends com.nd.commplatform.dialog.StringResources {
	}

	public static class string {
		public static final int balance_not_enough = R.string.nd_balance_not_enough;
		public static final int order_failed = R.string.nd_order_failed;
		public static final int pay_failed = R.string.nd_pay_failed;
		public static final int pay_success = R.string.nd_pay_success;
	}
}
