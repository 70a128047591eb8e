/*
 * Holds only an avatar checksum, which is fixed at construction and never changed.
 */
package com.nd.commplatform.entry;

/**
 * 用户信息
 */
public class NdUserInfo {
	private String checkSum;

	public NdUserInfo(String checkSum) {
		this.checkSum = checkSum;
	}

	/**
	 * 头像校验码
	 */
	public String getCheckSum() {
		return checkSum;
	}
}
