package com.nd.commplatform.entry;

/**
 * 用户信息
 */
public class NdUserInfo {
	private String uin;
	private String nickName;
	private String checkSum;

	public NdUserInfo(String uin, String nickName, String checkSum) {
		this.uin = uin;
		this.nickName = nickName;
		this.checkSum = checkSum;
	}

	/**
	 * 头像校验码
	 */
	public String getCheckSum() {
		return checkSum;
	}
}
