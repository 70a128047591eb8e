/*
 * Application object for the whole process. onCreate installs the crash handler and initialises
 * the platform SDK with the app id and key from AppConfig. Its getters and setters hold session
 * state that activities share: login user info, update package info, the running core service and
 * one credential object.
 */
package com.nd.ktalk;

import android.app.Application;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.ktalk.pojo.AccountCredential;
import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.pojo.UpdatePackageInfo;
import com.nd.ktalk.service.CoreService;
import com.nd.ktalk.util.CrashHandler;
import com.nd.ktalk.util.NetworkUtil;
import com.nd.ktalk.util.PrefsHelper;

public class Happy91CallApplication extends Application {

	/**
	 * Final, so every caller gets the same instance for the life of the process.
	 */
	private final AccountCredential accountCredential = new AccountCredential();

	private ResultUserInfo userInfo;

	private UpdatePackageInfo updateInfo;

	private CoreService coreService;

	@Override
	public void onCreate() {
		super.onCreate();
		// Installed before SDK initialisation, so an uncaught exception thrown there also reaches
		// CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(this);
		appInfo.appId = AppConfig.appId;
		appInfo.appKey = AppConfig.appKey;
		getCommPlatform().initial(0, appInfo);
	}

	public boolean isLoggedIn() {
		// setUserInfo(null) therefore counts as logging out.
		return userInfo != null;
	}

	public ResultUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(ResultUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(this);
	}

	public AccountCredential getAccountCredential() {
		return accountCredential;
	}

	/**
	 * 升级包信息
	 */
	public UpdatePackageInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(UpdatePackageInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	public CoreService getCoreService() {
		return coreService;
	}

	public void setCoreService(CoreService coreService) {
		this.coreService = coreService;
	}

	public NdCommplatform getCommPlatform() {
		return NdCommplatform.getInstance();
	}

	/**
	 * 与MainActivity记录的版本号不同时返回true
	 */
	public boolean isVersionChanged() {
		// equals with a null argument returns false, so a missing stored version also counts as
		// changed.
		return !"20120903".equals(new PrefsHelper(this, "app_preferences").getString("version"));
	}

	/**
	 * 主界面退出后，下次启动时重新读取联系人和通话记录
	 */
	public void resetAppFlags() {
		AppConfig.callLogChanged = true;
		AppConfig.contactsChanged = true;
	}
}
