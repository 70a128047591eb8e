package com.nd.commplatform.entry;

/**
 * 当前登录用户的信息
 */
public class NdMyUserInfo {
	private String uin;
	private String nickName;

	public NdMyUserInfo(String uin, String nickName) {
		this.uin = uin;
		this.nickName = nickName;
	}
}
