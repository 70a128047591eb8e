/*
 * Static settings shared by the platform code: the page URLs that ActionDispatcher.applyConfig
 * fills in, screen orientation and mode, and the listener to notify when the platform closes.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdMiscCallbackListener;

/**
 * 平台的地址与界面设置
 */
public class PlatformConfig {
	public static String appCenterUrl;
	public static String bbsUrl;
	public static String secretSetUrl;
	public static String secretFindUrl;

	/**
	 * 0竖屏，1横屏，其它随传感器
	 */
	public static int orientation;

	public static int screenMode = 2;

	/**
	 * 平台界面关闭时通知应用
	 */
	public static NdMiscCallbackListener.OnPlatformBackground backgroundListener;
}
