/*
 * Immutable holder for the password that AccountStore finds for a saved account.
 */
package com.nd.commplatform.dialog;

/**
 * 本机保存的账号，未保存密码时密码为空
 */
public class AccountRecord {
	private final String password;

	AccountRecord(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}
}
