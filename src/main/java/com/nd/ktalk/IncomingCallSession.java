/*
 * Keeps the caller name of the current incoming call in one static field.
 */
package com.nd.ktalk;

/**
 * 当前来电会话
 */
public class IncomingCallSession {
	public static String callerName;
}
