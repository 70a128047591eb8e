/*
 * Static runtime switches and the cached balance text shared by the platform code.
 */
package com.nd.commplatform.dialog;

/**
 * 平台的运行设置
 */
public class AppConfig {
	/**
	 * 当前余额的文字，未查询时为null
	 */
	public static String balanceText;

	public static boolean reLogin;

	/**
	 * 发布版不读取调试服务器地址
	 */
	public static boolean releaseMode = true;
}
