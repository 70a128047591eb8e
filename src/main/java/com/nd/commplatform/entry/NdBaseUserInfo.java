/*
 * Plain holder of a user's uin, nick name and checksum fields.
 */
package com.nd.commplatform.entry;

/**
 * 用户的基本信息
 */
public class NdBaseUserInfo {
	public String uin;
	public String nickName;
	public String checkSum;
}
