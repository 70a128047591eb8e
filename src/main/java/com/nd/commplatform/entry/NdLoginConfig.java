/*
 * Holds the user name and password for a login together with two switches: whether to save the
 * password and whether to log in automatically. All four are plain get/set fields.
 */
package com.nd.commplatform.entry;

/**
 * 登录配置：账号、密码，是否保存密码、是否自动登录
 */
public class NdLoginConfig {
	/**
	 * Both flags default to false until they are set.
	 */
	private boolean autoLogin;
	private boolean savePassword;
	private String password;
	private String userName;

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
