package com.nd.ktalk;

/**
 * 当前来电会话
 */
public class Session2 {
	public static String sessionKey;
}
