/*
 * Process-wide static settings and change flags that other classes read and set. imageDir is built
 * from storageDir once at class load, so reassigning storageDir later does not move it.
 */
package com.nd.ktalk;

import android.os.Build;
import android.os.Environment;

/**
 * 应用全局配置与状态标志
 */
public class AppConfig {
	/**
	 * Read once at class load; BaseActivity compares it with Build.VERSION_CODES.O to decide on
	 * notification channels.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;

	/**
	 * 通话记录已变化，需要重新读取；启动时为true
	 */
	public static boolean callLogChanged = true;

	/**
	 * 联系人已变化，需要重新读取
	 */
	public static boolean contactsChanged;

	/**
	 * 存储目录，末尾不带分隔符
	 */
	public static String storageDir = Environment.getExternalStorageDirectory().getPath() + "/ktalk";

	/**
	 * 图片缓存目录，末尾带分隔符
	 */
	public static String imageDir = storageDir + "/image/";

	public static String[] supportEmails = { "support@mailhost.example" };

	/**
	 * SDK的应用编号与密钥
	 */
	public static int appId = 100001;

	public static String appKey = "ktalk-app-key";
}
