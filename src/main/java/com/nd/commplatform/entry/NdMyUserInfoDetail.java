/*
 * Wraps the current user's NdUserInfo, which stays null until setUserInfo is called.
 */
package com.nd.commplatform.entry;

/**
 * 当前登录用户的详细信息
 */
public class NdMyUserInfoDetail {
	private NdUserInfo userInfo;

	public NdUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(NdUserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
