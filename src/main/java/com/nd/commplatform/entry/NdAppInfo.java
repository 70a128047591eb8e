/*
 * Bundles the context, app id and key that the platform's initial call receives.
 */
package com.nd.commplatform.entry;

import android.content.Context;

/**
 * 应用信息，初始化平台时使用
 */
public class NdAppInfo {
	public Context ctx;
	public int appId;
	public String appKey;

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
